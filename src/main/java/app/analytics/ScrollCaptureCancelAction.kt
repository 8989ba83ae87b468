/*
 * Suspending action that cancels the owner's capture when invoked.
 */
package app.analytics

internal class ScrollCaptureCancelAction(private val owner: ScrollViewCaptureUseCase) {
    suspend fun invoke() {
        owner.cancelCapture()
    }
}
