package com.solsavia.ccllean.addpp

import android.content.Context
import android.widget.CheckedTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.feature.music.bean.MusicBean
import com.lf.weather.know.you.R

/**
 * A grid cell a song: its file name, checked while it is selected.
 */
class MusicAdapter(context: Context) : BaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_music) {
    override fun convert(helper: BaseViewHolder, item: MusicBean) {
        val name = helper.getView<CheckedTextView>(R.id.tv_name)
        name.text = item.file.name
        name.isChecked = item.isSelected
    }
}
