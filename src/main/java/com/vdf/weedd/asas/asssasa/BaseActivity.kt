package com.vdf.weedd.asas.asssasa

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

/**
 * Sets the screen's layout, then calls initViews, initData and initListener in that order.
 */
abstract class BaseActivity : FragmentActivity() {
    abstract fun getLayoutId(): Int

    open fun initViews() {}

    abstract fun initData(savedInstanceState: Bundle?)

    open fun initListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initData(savedInstanceState)
        initListener()
    }
}
