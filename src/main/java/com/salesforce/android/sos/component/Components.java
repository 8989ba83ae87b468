package com.salesforce.android.sos.component;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets up or tears down every {@link Component} that an owner holds in its fields: set up in
 * field order, torn down in reverse order.
 */
public final class Components {

    private Components() {
    }

    public static void setupAll(Object owner) {
        for (Component component : componentsOf(owner)) {
            component.setup();
        }
    }

    public static void teardownAll(Object owner) {
        List<Component> components = componentsOf(owner);
        for (int i = components.size() - 1; i >= 0; i--) {
            components.get(i).teardown();
        }
    }

    private static List<Component> componentsOf(Object owner) {
        List<Component> components = new ArrayList<>();
        // Superclass fields first, so a base class's parts come up before the subclass's.
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> type = owner.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            if (type.getName().startsWith("android.")) {
                break;
            }
            hierarchy.add(0, type);
        }
        for (Class<?> type : hierarchy) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !Component.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(owner);
                    // The owner may hold itself (or a part twice); each is handled once.
                    if (value != null && value != owner && !components.contains(value)) {
                        components.add((Component) value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Unable to read component " + field.getName(), e);
                }
            }
        }
        return components;
    }
}
