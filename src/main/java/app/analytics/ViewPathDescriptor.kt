/*
 * Builds a view's path string: a "[root]" prefix extended by the container view's path, then the
 * node's collected segments, all joined by ">".
 */
package app.analytics

import android.view.View
import compose.ViewNode

class ViewPathDescriptor(
    containerView: View,
    view: ViewNode
):
    PathProvider
{
    override val path: String
    override val fallbackPath = "null"

    init {
        path = arrayOf(
            run {
                val sb = StringBuilder(
                    "[root]"
                )
                containerPathDescriptor.appendPath(
                    containerView,
                    sb
                )
                sb.toString()
            },
            run {
                val path = ArrayList<String>()
                Path.collectSegments(
                    view,
                    path
                )
                // With segments a and b this part is "a>b"; with none it is empty, so the final
                // path ends in a trailing ">".
                path.joinToString(">")
            }
        ).joinToString(">")
    }

    private companion object {
        /**
         * One builder shared by all instances.
         */
        private val containerPathDescriptor = ContainerPathBuilder(
            RootPathBuilder()
        )
    }
}
