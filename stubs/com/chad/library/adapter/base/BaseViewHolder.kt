/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (not served): finds a row's views.
 */
package com.chad.library.adapter.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)
}
