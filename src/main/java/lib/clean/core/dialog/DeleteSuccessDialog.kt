package lib.clean.core.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Tells the user that the chosen files were cleaned.
 */
class DeleteSuccessDialog(context: Context) : AlertDialog(context) {
    init {
        setMessage("清理完成")
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> }
    }
}
