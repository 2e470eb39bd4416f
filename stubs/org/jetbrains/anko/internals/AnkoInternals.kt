/*
 * Stand-in for Anko's AnkoInternals (Anko is not served): createIntent alone.
 */
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent

import java.io.Serializable

object AnkoInternals {
    /** An Intent for the class, with each pair put as an extra. */
    fun createIntent(ctx: Context, clazz: Class<*>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
        return intent
    }
}
