/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (2.x), which no registry here serves:
 * only the members this app calls. A row a data item, from layoutResId; while data is empty the
 * empty view's layout is shown in their place, across a grid's whole row.
 */
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int) : RecyclerView.Adapter<K>() {
    var data: MutableList<T> = mutableListOf()
    private var emptyLayoutResId = 0
    private var onItemClick: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null

    protected abstract fun convert(helper: K, item: T)

    fun setNewData(data: List<T>?) {
        // This stub copies the given list into data, while BaseQuickAdapter 2.x keeps the passed
        // list itself as its data.
        this.data = data?.toMutableList() ?: mutableListOf()
        notifyDataSetChanged()
    }

    fun setEmptyView(layoutResId: Int) {
        emptyLayoutResId = layoutResId
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        onItemClick = listener
    }

    private fun showsEmpty() = data.isEmpty() && emptyLayoutResId != 0

    override fun getItemCount() = if (showsEmpty()) 1 else data.size

    override fun getItemViewType(position: Int) = if (showsEmpty()) EMPTY_VIEW else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        val layout = if (viewType == EMPTY_VIEW) emptyLayoutResId else layoutResId
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        if (holder.itemViewType == EMPTY_VIEW) return
        convert(holder, data[position])
        holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.adapterPosition) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val grid = recyclerView.layoutManager as? GridLayoutManager ?: return
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (getItemViewType(position) == EMPTY_VIEW) grid.spanCount else 1
        }
    }

    companion object {
        private const val EMPTY_VIEW = 0x111
    }
}
