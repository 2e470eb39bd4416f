package lib.common.core.ui.view.util

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBar {
    /** Draws the screen under a clear status bar and pads the title view by the bar's height. */
    fun setup(activity: Activity, titleView: View) {
        activity.window.statusBarColor = Color.TRANSPARENT
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        titleView.setPadding(titleView.paddingLeft, titleView.paddingTop + height, titleView.paddingRight, titleView.paddingBottom)
    }

    /** Dark status bar icons when light is true. */
    fun setLightMode(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
