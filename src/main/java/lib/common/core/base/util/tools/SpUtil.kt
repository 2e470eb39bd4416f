/*
 * Wrapper over the SharedPreferences file "sp". init must run first, as App.onCreate does, or
 * every call throws on the uninitialised lateinit. Writes use apply, so reads see them at once.
 */
package lib.common.core.base.util.tools

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings; a key never stored reads as false or 0.
 */
object SpUtil {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE)
    }

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getBoolean(key: String) = sp.getBoolean(key, false)

    fun getLong(key: String) = sp.getLong(key, 0L)

    fun getInt(key: String) = sp.getInt(key, 0)
}
