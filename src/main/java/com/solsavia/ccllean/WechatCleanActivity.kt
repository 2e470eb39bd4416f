package com.solsavia.ccllean

import android.os.Bundle

import com.lf.weather.know.you.R
import com.vdf.weedd.asas.asssasa.BaseActivity

/**
 * Stands for the WeChat clean, a part of the app that these files do not hold; back closes it.
 */
class WechatCleanActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_wechat_clean

    override fun initData(savedInstanceState: Bundle?) {}
}
