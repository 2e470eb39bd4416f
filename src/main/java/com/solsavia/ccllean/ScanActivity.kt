/*
 * Deep clean entry screen: after BaseActivity sets activity_scan, initData binds two views through
 * ClickBinder. A tap on tv_apk opens ApkCleanActivity and a tap on tv_music opens
 * MusicCleanActivity.
 */
package com.solsavia.ccllean

import android.content.Intent
import android.os.Bundle

import com.lf.weather.know.you.R
import com.vdf.weedd.asas.asssasa.BaseActivity

import lib.common.core.base.util.tools.ClickBinder

/**
 * The deep clean: the way in to the APK clean and music clean screens.
 */
class ScanActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_scan

    override fun initData(savedInstanceState: Bundle?) {
        ClickBinder.bind(findViewById(R.id.tv_apk), object : ClickBinder.OnClickAction {
            override fun onClick() {
                // A plain startActivity with no request code, so this screen expects no result
                // back.
                startActivity(Intent(this@ScanActivity, ApkCleanActivity::class.java))
            }
        })
        ClickBinder.bind(findViewById(R.id.tv_music), object : ClickBinder.OnClickAction {
            override fun onClick() {
                startActivity(Intent(this@ScanActivity, MusicCleanActivity::class.java))
            }
        })
    }
}
