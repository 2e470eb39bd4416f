/*
 * Template fragment: onCreateView inflates getLayoutId, then onViewCreated calls initView before
 * loadData.
 */
package com.vdf.weedd.asas.asssasa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * Inflates the fragment's layout, then calls initView and loadData once the view exists.
 */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }
}
