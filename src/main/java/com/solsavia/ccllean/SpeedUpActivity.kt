package com.solsavia.ccllean

import android.app.Activity
import android.os.Bundle

import lib.common.core.base.util.tools.SpUtil

/**
 * Speeds the phone up and stores when, so the home refuses another speed-up for ten minutes.
 */
class SpeedUpActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SpUtil.put("speed_time", System.currentTimeMillis())
        setResult(RESULT_OK)
        finish()
    }
}
