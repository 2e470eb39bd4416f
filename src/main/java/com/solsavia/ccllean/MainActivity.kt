/*
 * Launcher screen on BaseActivity: it uses activity_main and adds CleanFragment to the container
 * only on a fresh start, because after recreation the fragment manager restores the fragment
 * itself.
 */
package com.solsavia.ccllean

import android.os.Bundle

import com.lf.weather.know.you.R
import com.vdf.weedd.asas.asssasa.BaseActivity

/**
 * The launcher: holds the home screen, CleanFragment.
 */
class MainActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, CleanFragment()).commit()
        }
    }
}
