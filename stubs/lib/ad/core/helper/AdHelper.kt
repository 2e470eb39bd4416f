/*
 * Stand-in for the banner ad service (not served): loads nothing into the container.
 */
package lib.ad.core.helper

import android.app.Activity
import android.view.ViewGroup

object AdHelper {
    fun loadBanner(activity: Activity, container: ViewGroup) {}
}
