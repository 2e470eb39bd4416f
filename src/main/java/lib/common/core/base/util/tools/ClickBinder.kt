/*
 * Sends a view's clicks to an OnClickAction and replaces any listener set before.
 */
package lib.common.core.base.util.tools

import android.view.View

object ClickBinder {
    interface OnClickAction {
        fun onClick()
    }

    fun bind(view: View, action: OnClickAction) {
        view.setOnClickListener { action.onClick() }
    }
}
