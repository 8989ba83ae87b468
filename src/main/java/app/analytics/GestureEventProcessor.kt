/*
 * Resolves which view a gesture at x, y hit and writes that target into the GestureResult. The
 * finder is built with ViewTargetResolver first and FallbackRule second. The view list is a doubly
 * linked list that release() takes apart.
 */
package app.analytics

import android.app.Application
import android.view.View
import app.session.SessionInfo

class GestureEventProcessor(application: Application,val touchDispatcher: TouchDispatcher,activityMonitor: ActivityMonitor,
supplier: Supplier<SessionInfo>):
    BaseRecorder(application,activityMonitor){
    val targetFinder= GestureTargetFinder(arrayOf(ViewTargetResolver(supplier), FallbackRule()))
    val targetHelper=TargetHelper()
    var views:ViewList<View>?=null
    override fun process(gestureResult: GestureResult) {
        // While views is null, the result is left untouched.
        views?.let {
            gestureResult.views=it
            // A null find result leaves result and extra unchanged, though views is still set.
            targetFinder.find(GestureQuery(x, y,it))?.let { tr->
                gestureResult.result=when(val r=tr.kind){
                    is ViewTarget->ViewPathDescriptor(tr.path,r.pathBuilder)
                    else->GenericGestureResult(tr.path)
                }

                gestureResult.extra=tr.extra
            }
        }
    }

    override fun release() {
        super.release()
        views?.also {
            // Unlink every node so the referenced views can be collected
            var n=it.head
            while (n!=null){
                val next=n.next
                n.ref.clear()
                n.prev=null
                n.next=null
                n=next
            }
            // Both ends are reset so the list reads as empty afterwards.
            it.head=null
            it.tail=null
        }

    }
}
