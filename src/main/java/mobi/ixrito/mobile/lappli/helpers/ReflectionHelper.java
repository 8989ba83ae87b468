/*
 * Reads fields and finds and invokes methods by name through reflection, searching the object's
 * runtime class and then each superclass in turn. Access checks are turned off, so private members
 * can be used. Failures are printed and turned into null results rather than thrown.
 */
package mobi.ixrito.mobile.lappli.helpers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helper fonctions de réflection
 *
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }


    public static <T> T readField(Object object, String fieldName, Class<T> type) {
        T value = null;
        Field field = null;

        Class<?> clazz = object.getClass();
        // Stops at the first class that declares fieldName, so a field in a subclass hides one of
        // the same name higher up. The stack trace is printed only once the top of the hierarchy
        // has been passed.
        do {
            try {
                field = clazz.getDeclaredField(fieldName);
            }
            catch (NoSuchFieldException e) {
                // Field is probably up in the class hierarchy...
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    e.printStackTrace();
                }
            }

        } while (field == null && clazz != null);

        if (field == null) {
            return null;
        }

        try {
            field.setAccessible(true);
            // type.cast throws ClassCastException when the value is not of the requested type. A
            // primitive field arrives boxed, so pass Integer.class rather than int.class for an
            // int.
            value = type.cast(field.get(object));
        }
        catch (IllegalAccessException e) {
            // Won't happen
            e.printStackTrace();
        }

        return value;
    }


    public static Method getMethod(Object object, String methodName, Class<?>... parametersTypes) {
        Method method = null;
        Class<?> clazz = object.getClass();
        do {
            try {

                // getDeclaredMethod matches parameter types exactly, so passing String.class does
                // not find a method whose parameter is declared as Object.
                method = clazz.getDeclaredMethod(methodName, parametersTypes);
            }
            catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    e.printStackTrace();
                }
            }

        } while (method == null && clazz != null);
        return method;
    }

    public static Object callMethod(Object object, Method method, Object... params) {
        Object result = null;

        try {
            method.setAccessible(true);
            // Returns null both when invocation fails and for void methods, so a null result alone
            // does not signal an error.
            result = method.invoke(object, params);
        }
        catch (IllegalAccessException e) {
            // Will not happen
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            // TODO : à traiter avec les exceptions
            e.printStackTrace();
        }

        return result;
    }

}
