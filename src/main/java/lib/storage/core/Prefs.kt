/*
 * Singleton over the SharedPreferences file "prefs", apart from SpUtil's "sp". init, which App
 * runs, must come before instance is read, or the lateinit throws.
 */
package lib.storage.core

import android.content.Context
import android.content.SharedPreferences

class Prefs private constructor(private val sp: SharedPreferences) {
    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun getString(key: String, defaultValue: String) = sp.getString(key, defaultValue)

    companion object {
        lateinit var instance: Prefs

        fun init(context: Context) {
            instance = Prefs(context.getSharedPreferences("prefs", Context.MODE_PRIVATE))
        }
    }
}
