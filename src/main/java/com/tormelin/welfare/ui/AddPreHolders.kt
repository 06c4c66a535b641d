/*
 * Hands the given holder groups to the welfare adapter, doing nothing when selfRef yields null.
 */
package com.tormelin.welfare.ui

import android.util.SparseArray
import com.tormelin.welfare.ui.adapter.WelfareTaskViewHolder
import java.util.ArrayList

suspend fun WelfareFragmentStub.addPreHolders(holders: SparseArray<ArrayList<WelfareTaskViewHolder>>) {
    val stub = selfRef.get() ?: return
    stub.welfareAdapter.addTaskHolders(holders)
}
