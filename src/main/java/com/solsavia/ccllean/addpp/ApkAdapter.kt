/*
 * Binds each ApkFile to an item_apk row. The CheckedTextView shows the file name and its check
 * mirrors isSelected, so after a toggle the row must be rebound to change.
 */
package com.solsavia.ccllean.addpp

import android.content.Context
import android.widget.CheckedTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lf.weather.know.you.R

import lib.clean.core.bean.ApkFile

/**
 * A row a file: its name, checked while it is selected.
 */
class ApkAdapter(context: Context) : BaseQuickAdapter<ApkFile, BaseViewHolder>(R.layout.item_apk) {
    override fun convert(helper: BaseViewHolder, item: ApkFile) {
        val name = helper.getView<CheckedTextView>(R.id.tv_name)
        name.text = item.file.name
        name.isChecked = item.isSelected
    }
}
