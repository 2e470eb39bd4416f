package lib.common.core.base.util.tools

import android.app.Activity
import android.view.View

object HomeHelper {
    /** The home view is hidden in its layout until this shows it. */
    fun showHome(activity: Activity, view: View) {
        view.visibility = View.VISIBLE
    }
}
