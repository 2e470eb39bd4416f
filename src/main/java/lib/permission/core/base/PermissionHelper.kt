package lib.permission.core.base

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import lib.ad.core.helper.AdHelper

object PermissionHelper {
    /** The storage permissions that the cleaning screens need. */
    fun getPermissions() = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Runs onGranted when every permission is granted, else asks Android for the missing ones. */
    fun requestPermissions(activity: Activity, vararg permissions: String, onGranted: () -> Unit) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 1)
        }
    }

    /** The same for the storage permissions. */
    fun requestPermission(activity: Activity, onGranted: () -> Unit) {
        requestPermissions(activity, *getPermissions(), onGranted = onGranted)
    }

    fun showAd(activity: Activity, container: ViewGroup) {
        AdHelper.loadBanner(activity, container)
    }
}
