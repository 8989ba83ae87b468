/*
 * Passes lifecycle start and stop calls to a fixed array of listener items, in array order, and
 * hands each item this composite as the caller.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class CompositeListener extends BaseListener implements LifecycleListener {
    @NotNull
    public final ListenerItem[] listeners;

    @Override
    public final void onStart() {
        ListenerItem[] items = this.listeners;
        int index = 0;

        for(int count = items.length; index < count; ++index) {
            ListenerItem listener = items[index];
            listener.onStart(this);
        }

    }

    @Override
    public final void onStop() {
        ListenerItem[] items = this.listeners;
        int index = 0;

        for(int count = items.length; index < count; ++index) {
            ListenerItem listener = items[index];
            listener.onStop(this);
        }

    }

    /**
     * The id goes to the base listener. The varargs array is kept by reference, so later changes
     * to a caller's array change which items are notified.
     */
    public CompositeListener(int id, @NotNull ListenerItem... listeners) {
        super(id);
        this.listeners = listeners;
    }
}
