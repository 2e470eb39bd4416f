package com.solsavia.ccllean

import lib.common.core.base.util.tools.SpUtil

/**
 * The one-tap clean: cleans the junk and stores when, so the home keeps its score for ten minutes.
 */
class CleanActivity : RubbishActivity() {
    override fun clean() {
        super.clean()
        SpUtil.put("clear_opt_time", System.currentTimeMillis())
    }
}
