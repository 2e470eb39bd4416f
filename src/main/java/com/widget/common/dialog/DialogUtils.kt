package com.widget.common.dialog

import android.app.Activity
import android.app.AlertDialog

/**
 * The two questions asked before files are deleted; OK runs the callback, cancel does nothing.
 */
object DialogUtils {
    fun showCleanTip(activity: Activity, onConfirm: () -> Unit) {
        ask(activity, "删除后文件将无法恢复，是否继续？", onConfirm)
    }

    fun showDeleteConfirm(activity: Activity, count: Int, onConfirm: () -> Unit) {
        ask(activity, "确定删除选中的${count}个文件吗？", onConfirm)
    }

    private fun ask(activity: Activity, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("确定") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
