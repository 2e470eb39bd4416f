/*
 * Scans music files on a background thread, then lists them in a four-column grid where the user
 * can select up to ten files and delete them after two dialogs. startLoading runs loadMusics on an
 * IO thread, which stores the scanned list in musicList. Completion is observed on the main
 * thread, where onScanComplete swaps the scanning view for the content and builds the adapter from
 * that list. Item clicks toggle selection, and updateSelectionCount keeps the count label and
 * clear button in step. Views are read through a per-id cache.
 */
package com.solsavia.ccllean

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.solsavia.ccllean.addpp.MusicAdapter
import com.lf.weather.know.you.R
import com.vdf.weedd.asas.asssasa.BaseActivity

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import lib.common.core.base.util.tools.ClickBinder
import lib.common.core.ui.view.util.StatusBar
import lib.common.core.base.util.tools.ToastUtil

import com.widget.common.dialog.DialogUtils
import com.feature.music.bean.MusicBean
import lib.clean.core.dialog.DeleteSuccessDialog
import com.feature.music.manager.MusicManager

/**
 * 音乐清理页
 */
class MusicCleanActivity : BaseActivity() {

    /**
     * Created only after the scan completes, so selection counts read 0 until then.
     */
    private var musicAdapter: MusicAdapter? = null
    /**
     * Kept so back navigation can dispose the running scan.
     */
    private var loadDisposable: Disposable? = null
    private var musicList: MutableList<MusicBean> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.activity_music_clean
    override fun initViews() {}

    override fun onBackPressed() {
        // Disposing before leaving stops the completion callback from reaching onScanComplete on a
        // closing screen.
        loadDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        loadDisposable?.dispose()
        super.onDestroy()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 绘制状态栏高度
        StatusBar.setup(this, findCachedView(R.id.rl_waste) as RelativeLayout)
        // 设置状态栏颜色
        StatusBar.setLightMode(this, true)
        // 关闭按钮
        ClickBinder.bind(findCachedView(R.id.rl_waste) as RelativeLayout, object :
            ClickBinder.OnClickAction {
            override fun onClick() { onBackPressed() }
        })
        // 清理按钮
        ClickBinder.bind(findCachedView(R.id.tv_clear) as TextView, object :
            ClickBinder.OnClickAction {
            override fun onClick() {
                val act = this@MusicCleanActivity
                // The selection is captured when the tip dialog's callback runs, so with 3 items
                // selected the confirm dialog shows 3 and deletes those three.
                DialogUtils.showCleanTip(act) {
                    val selected = musicAdapter?.data?.filter { it.isSelected }
                    // With no adapter, the confirm shows 0 and deleteMusics returns at once on the
                    // null list.
                    DialogUtils.showDeleteConfirm(act, selected?.size ?: 0) { deleteMusics(selected) }
                }
            }
        })
        startLoading()
    }

    companion object {
        /** 点击条目切换选中，已选满10个时只能取消选中，否则提示 */
        private fun onItemClick(activity: MusicCleanActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.data[position] as MusicBean
            val selectedCount = activity.musicAdapter?.data?.count { it.isSelected } ?: 0
            // The limit blocks only adding: with 10 selected, tapping a selected item still
            // deselects it (count 9), while an unselected one only shows the toast.
            if (selectedCount >= 10 && !item.isSelected) {
                ToastUtil.show("一次最多删除10个文件")
            } else {
                item.isSelected = !item.isSelected
                adapter.notifyItemChanged(position)
                activity.updateSelectionCount()
            }
        }

        /** 扫描音乐文件 */
        private fun loadMusics(activity: MusicCleanActivity, emitter: FlowableEmitter<Any>) {
            // No items are emitted; the list reaches the UI through this field, read after
            // onComplete.
            activity.musicList = MusicManager.getInstance(activity).musics
            emitter.onComplete()
        }

        /** 扫描完成，显示列表 */
        private fun onScanComplete(activity: MusicCleanActivity) {
            (activity.findCachedView(R.id.rl_scaning) as RelativeLayout).visibility = View.GONE
            (activity.findCachedView(R.id.ll_content) as LinearLayout).visibility = View.VISIBLE
            // Built here, after the scan, so the adapter receives the filled musicList.
            activity.initRecyclerView()
        }
    }

    /** 初始化 RecyclerView（4列网格） */
    private fun initRecyclerView() {
        musicAdapter = MusicAdapter(this)
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        (findCachedView(R.id.recycler_view) as RecyclerView).layoutManager = layoutManager
        (findCachedView(R.id.recycler_view) as RecyclerView).adapter = musicAdapter
        // Shown in place of the grid when the scan found no music files.
        musicAdapter!!.setEmptyView(R.layout.layout_delete_empty)
        musicAdapter!!.setNewData(musicList)
        musicAdapter!!.setOnItemClickListener { adapter, view, position ->
            onItemClick(this, adapter, view, position)
        }
        // Sets the label and button from the selection flags the beans already carry.
        updateSelectionCount()
    }

    /** 启动音乐扫描 */
    private fun startLoading() {
        // The returned Disposable is what onBackPressed disposes; completion alone drives the UI.
        loadDisposable = Flowable.create<Any>({ emitter ->
            loadMusics(this, emitter)
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { onScanComplete(this) }
            .subscribe()
    }

    /** 更新已选文件数量显示 */
    private fun updateSelectionCount() {
        val selectedCount = musicAdapter?.data?.count { it.isSelected } ?: 0
        // At zero the clear button is disabled, so its dialogs cannot open without a selection.
        if (selectedCount > 0) {
            (findCachedView(R.id.tv_select_count) as TextView).text = "已选择${selectedCount}个"
            (findCachedView(R.id.tv_clear) as TextView).isEnabled = true
            (findCachedView(R.id.tv_clear) as TextView).setTextColor(
                resources.getColor(R.color.item_weatherdata_icon_temp_color))
        } else {
            (findCachedView(R.id.tv_select_count) as TextView).text = "已选择0个"
            (findCachedView(R.id.tv_clear) as TextView).isEnabled = false
            (findCachedView(R.id.tv_clear) as TextView).setTextColor(
                resources.getColor(R.color.item_weatherdata_icon_temp_color))
        }
    }

    /** 删除选中的音乐文件 */
    fun deleteMusics(musicList: List<MusicBean>?) {
        // Null or empty input does nothing, and no finish dialog is shown.
        if (musicList.isNullOrEmpty()) return
        musicList.forEach {
            // Only files the manager reports as deleted leave the list. If 3 are selected and 1
            // fails, 2 are removed and the count then shows 1.
            if (MusicManager.getInstance(this).deleteMusic(it)) {
                musicAdapter?.data?.remove(it)
            }
        }
        // A full refresh, since removals can hit several scattered positions.
        musicAdapter?.notifyDataSetChanged()
        updateSelectionCount()
        // Shown for any non-empty input, whatever number of deletions succeeded.
        DeleteSuccessDialog(this).show()
    }

    /** 根据 id 获取子 View，自动缓存避免重复查找 */
    private val viewCache = mutableMapOf<Int, View>()
    private fun findCachedView(id: Int): View? {
        // Only found views are cached, so an id with no view is looked up again on each call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
