/*
 * Scans storage for APK files off the main thread, lists them for selection and deletes the chosen
 * ones. startScan runs queryApkFiles inside a Flowable on the io scheduler. That query stores the
 * result in apkFiles and then completes. Completion is observed on the main thread and calls
 * onScanFinished, which swaps the scanning view for the content and builds the adapter from
 * apkFiles. Item taps toggle selection through handleItemClick, and every change refreshes the
 * counter and clear button via updateSelectCount. The clear button passes the current selection
 * through two DialogUtils callbacks into removeFiles. The adapter stays null until the scan
 * completes, so every read of it uses a safe call.
 */
package com.solsavia.ccllean

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.solsavia.ccllean.addpp.ApkAdapter
import com.lf.weather.know.you.R
import com.vdf.weedd.asas.asssasa.BaseActivity
import com.widget.common.dialog.DialogUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import lib.ad.core.helper.AdHelper
import lib.clean.core.bean.ApkFile
import lib.clean.core.dialog.DeleteSuccessDialog
import lib.clean.core.file.FileManager
import lib.common.core.base.util.tools.ClickBinder
import lib.common.core.base.util.tools.ToastUtil
import lib.common.core.ui.view.util.StatusBar

open class ApkCleanActivity : BaseActivity() {
    private var scanDisposable: Disposable? = null
    /**
     * Filled by queryApkFiles during the scan and handed to the adapter once the scan completes;
     * the starting empty list is replaced, not added to.
     */
    private var apkFiles: List<ApkFile> = mutableListOf()
    private var adapter: ApkAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_apk_clean
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBar.setup(this, findViewById(R.id.rl_waste))
        StatusBar.setLightMode(this, true)

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickBinder.OnClickAction {
            override fun onClick() {
                onBackPressed()
            }
        })

        ClickBinder.bind(findViewById<TextView>(R.id.tv_clear), object : ClickBinder.OnClickAction {
            override fun onClick() {
                DialogUtils.showCleanTip(this@ApkCleanActivity) {
                    // The selection is captured here, before the confirmation callbacks run, so
                    // the list deleted later is the one counted now. With no adapter yet, the
                    // count passed on is 0 and selected is null, which removeFiles ignores.
                    val selected = adapter?.data?.filter { it.isSelected }
                    DialogUtils.showDeleteConfirm(this@ApkCleanActivity, selected?.size ?: 0) {
                        onFilesDeleted(this@ApkCleanActivity, selected)
                    }
                }
            }
        })

        startScan()
    }

    override fun initListener() {}

    private fun startScan() {
        // No item is ever emitted; the stream only runs the query on the io scheduler and then
        // signals completion.
        scanDisposable = Flowable.create<Any>({
            queryApkFiles(this, it)
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // doOnComplete sits after observeOn, so onScanFinished and its view changes run on
                // the main thread.
                onScanFinished(this)
            }
            .subscribe()
    }

    private fun initRecyclerView() {
        AdHelper.loadBanner(this, findViewById(R.id.fl_g_a))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        adapter = ApkAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Shown in place of the list when the scan found no APK files.
        adapter!!.setEmptyView(R.layout.layout_delete_empty)

        adapter!!.setNewData(apkFiles)

        adapter!!.setOnItemClickListener { adapter, view, position ->
            handleItemClick(this, adapter, view, position)
        }

        // Syncs the counter and clear button with whatever selection state the scanned items
        // already carry.
        updateSelectCount()
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForColorStateLists")
    private fun updateSelectCount() {
        // Null while the adapter does not exist, which takes the else branch just as a count of
        // zero does.
        val selectedCount = adapter?.data?.filter { it.isSelected }?.size
        if (selectedCount != null && selectedCount > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择${selectedCount}个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.color_00092E16))
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.color_00092E16))
        }
    }

    internal fun removeFiles(filesToRemove: List<ApkFile>?) {
        // Covers both the null list from a clear tap before the adapter exists and an empty
        // selection; in both cases no success dialog is shown.
        if (filesToRemove.isNullOrEmpty()) return

        filesToRemove.forEach { file ->
            if (FileManager.getInstance(this).deleteFile(file)) {
                // A file leaves the list only when deleteFile returns true, so files that fail to
                // delete stay visible and keep their selection.
                adapter?.data?.remove(file)
            }
        }

        // Uses a full refresh because the removed items can come from any positions in the list.
        adapter?.notifyDataSetChanged()
        updateSelectCount()

        // Shown after any non-empty request, even if some deletions returned false.
        DeleteSuccessDialog(this).show()
    }

    override fun onBackPressed() {
        // Disposing cancels a scan that is still running, so its completion no longer reaches
        // onScanFinished.
        scanDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // A screen closed any other way drops its scan here, so no completion reaches its views.
        scanDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * These helpers take the activity as an explicit argument and reach its private members
     * through it.
     */
    companion object {
        private fun queryApkFiles(
            context: ApkCleanActivity,
            emitter: FlowableEmitter<Any>
        ) {
            // "file_type" 1, the default, selects the APK files; FileListActivity passes 2 or 3
            // Written during the scan; the main thread reads it only in initRecyclerView, after
            // the onComplete below has passed through observeOn.
            context.apkFiles = FileManager.getInstance(context).getFilesByType(context.intent.getIntExtra("file_type", 1))
            emitter.onComplete()
        }

        private fun onScanFinished(context: ApkCleanActivity) {
            context.findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
            context.findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
            context.initRecyclerView()
        }

        private fun handleItemClick(
            context: ApkCleanActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val item = adapter.data[position] as ApkFile
            // Counts the whole adapter's selection before toggling. With 10 items selected,
            // tapping an unselected item shows the toast and changes nothing, while tapping a
            // selected one still unselects it, leaving 9.
            val selectedCount = context.getAdapter()?.data?.filter { it.isSelected }?.size
            // at most 10 files can be selected for one deletion
            if (selectedCount != null && selectedCount >= 10 && !item.isSelected) {
                ToastUtil.show("一次最多删除10个文件")
                return
            }
            item.isSelected = !item.isSelected
            // Redraws only the tapped row, then updates the shared counter and button.
            adapter.notifyItemChanged(position)
            context.updateSelectCount()
        }

        private fun onFilesDeleted(
            context: ApkCleanActivity,
            selected: List<ApkFile>?
        ) {
            context.removeFiles(selected)
        }
    }

    private fun getAdapter(): ApkAdapter? {
        return adapter
    }
}
