/*
 * Completion listener whose onComplete does nothing with the notification.
 */
package app.analytics;

public final class NoOpCallback implements CompletionNotifier.CompleteListener {
    public NoOpCallback() {
    }

    @Override
    public final void onComplete() {
    }
}
