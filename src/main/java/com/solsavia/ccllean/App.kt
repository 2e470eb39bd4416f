package com.solsavia.ccllean

import android.app.Application

import lib.common.core.base.util.tools.SpUtil
import lib.common.core.base.util.tools.ToastUtil
import lib.storage.core.Prefs

/**
 * Hands the application context to the utils that need one.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SpUtil.init(this)
        Prefs.init(this)
        ToastUtil.init(this)
    }
}
