/*
 * Resolves a gesture target: takes the first two captured views that pass the filter, picks a
 * compose view from them, walks the matching nodes under its root, and pairs that view with the
 * last match or an empty descriptor.
 */
package app.analytics

import android.view.View
import compose.SessionInfo
import compose.ViewNode

class ViewTargetResolver(private val composeInterfaceProvider: Supplier<SessionInfo>) :
    GestureTargetRule {
    private companion object {
        /**
         * Labels every rect with an empty string.
         */
        val collectAllowAll = EmptyRectLabel

        // Depth-first: the children of a node are only visited when the node itself matches
        fun collectMatching(
            node: ViewNode,
            list: ArrayList<ViewNode>,
            matcher: RequestMatcher
        ) {
            if (matcher(node)) {
                list.add(node)
                for (element in node.children()) collectMatching(element, list, matcher)
            }
        }
    }

    override fun resolve(request: GestureQuery): GestureTarget? {
        // No session info means no target.
        val composeInterface = composeInterfaceProvider.get() ?: return null
        val targets = request.capturedTargetsList
        val list = ArrayList<Any?>()
        // Walks backwards through previous links, so list index 0 holds the tail entry's object.
        var entry = targets.tail
        while (entry != null) {
            val obj = entry.reference.get()
            if (targets.filter.test(obj)) list.add(obj)
            entry = entry.previous
        }
        // Fewer than two filtered views returns null.
        val view = list.getOrNull(0) as View? ?: return null
        val nextView = list.getOrNull(1) as View? ?: return null
        // A compose view wins directly; a wrapper counts only when the next view is compose, which
        // then becomes the target.
        val target = if (composeInterface.isComposeView(view))
            view
        else
            if (composeInterface.isComposeWrapper(view) && composeInterface.isComposeView(nextView))
                nextView
            else
                null ?: return null
        val nodes = ArrayList<ViewNode>()
        val rootNode = composeInterface.getRootNode(
            target,
            true,
            collectAllowAll
        )
        if (rootNode != null)
            collectMatching(
                rootNode,
                nodes,
                RequestMatcher(request)
            )
        // In depth-first order, this is the last matching node visited.
        val lastNode = nodes.lastOrNull()
        val descriptor = if (lastNode == null)
            GestureTarget.EMPTY
        else
            ViewTarget(lastNode)
        return GestureTarget(target, descriptor)
    }
}
