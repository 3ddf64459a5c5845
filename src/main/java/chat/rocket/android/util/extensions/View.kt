/*
 * inflate builds a layout with this group as its parent for layout params; setVisible switches a
 * view between VISIBLE and GONE.
 */
package chat.rocket.android.util.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * With attachToRoot false, the view is not added to this group, so the caller must add it or
 * return it from onCreateView.
 */
fun ViewGroup.inflate(resource: Int): View = LayoutInflater.from(context).inflate(resource, this, false)

fun View.setVisible(visible: Boolean) {
    // GONE, unlike INVISIBLE, frees the view's layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
