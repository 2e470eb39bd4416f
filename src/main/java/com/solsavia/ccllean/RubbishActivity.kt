package com.solsavia.ccllean

import android.app.Activity
import android.os.Bundle

import lib.clean.core.base.CleanManager

/**
 * Cleans the junk: its size becomes 0. Then returns to the home screen.
 */
open class RubbishActivity : Activity() {
    open fun clean() {
        CleanManager.instance.setSize(0.0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clean()
        setResult(RESULT_OK)
        finish()
    }
}
