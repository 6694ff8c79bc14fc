// Stand-in for the overscroll decor's view adapter: the view and whether it is scrolled to an end.
package overscrolladapter

import android.view.View

interface ViewAdapter {
    val view: View
    val isInAbsoluteStart: Boolean
    val isInAbsoluteEnd: Boolean
}
