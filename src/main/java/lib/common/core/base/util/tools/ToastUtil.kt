/*
 * Shows short toasts through a stored context. init must run first, and App passes it the
 * Application.
 */
package lib.common.core.base.util.tools

import android.content.Context
import android.widget.Toast

object ToastUtil {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun show(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
