/*
 * Stand-in for the remote ad switch (not served): both checks answer true, so the ad slot is shown.
 */
package com.androidx.core

object CoreManager {
    fun getCoreAllIsShow() = true

    fun isCoreTagApp() = true
}
