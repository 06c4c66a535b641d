package com.tormelin.welfare.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The welfare list's vertical layout manager.
 */
class LinearVerticalLayoutManager(context: Context?) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
