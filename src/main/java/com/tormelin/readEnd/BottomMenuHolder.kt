/*
 * Drives the read-end bottom bar for one book: a read button and an add-to-shelf icon.
 * bindBookInfo stores the book and hides the shelf icon if the book is already shelved. It also
 * starts a background lookup in the local book database that picks "continue" or "read now" for
 * the button text. Tapping the icon sends an add-shelf request; on success the stored book is
 * flagged and redrawn if it is still the bound one.
 */
package com.tormelin.readEnd

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fenberen.pay.base.R
import com.tormelin.beandata.base.BaseData
import com.tormelin.beandata.readend.Response145
import com.tormelin.commonlib.common.ActionRouter
import com.tormelin.commonlib.common.ResourceUtils
import com.tormelin.commonlib.common.ToastHelper
import com.tormelin.commonlib.db.execute.DbExecutor
import com.tormelin.commonlib.net.NetCodes
import com.tormelin.commonlib.net.ServerRequestParams
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.changdu.com.reader.databinding.ReadEndBottomLayoutBinding

class BottomMenuHolder(val activity: AppCompatActivity, val root: View) {
    private val binding = ReadEndBottomLayoutBinding.bind(root)
    /**
     * Null until a non-null book is bound; while null, the shelf tap does nothing and read-now
     * passes a null href.
     */
    private var bookInfo: Response145.EndChapterBookInfoDto? = null
    private val scope = activity.lifecycleScope
    /**
     * A new bind cancels the previous lookup, so a slow query cannot overwrite the label of a
     * later book.
     */
    private var readJob: Job? = null

    init {
        binding.addShelfIm.setOnClickListener {
            addToShelf()
        }

        binding.readNowTv.setOnClickListener {
            ActionRouter.openUrlFromView(it, bookInfo?.startReadingHref)
        }
    }

    fun setVisible(visible: Boolean) {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun addToShelf() {
        val book = bookInfo ?: return

        val weakHolder = WeakReference(this)
        val params = ServerRequestParams()
        params.putParam("BookId", book.bookId)
        val actionUrl = params.buildActionUrl(NetCodes.ACTION_ADD_SHELF)
        HttpHelper.createHelper().newBuilder<BaseData<Void>>()
            .setDataClass(Void::class.java)
            .setUrl(actionUrl)
            .setTag(NetCodes.ACTION_ADD_SHELF)
            .setCallback(object : HttpCallback<BaseData<Void>>() {
                override fun onPulled(ndData: BaseData<Void>) {
                    if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                        // Flags the DTO itself, so later binds of this same object keep the icon
                        // hidden.
                        book.isInShelf = true
                        // Redraws only if the holder is still alive and still bound to this exact
                        // object; if another book was bound meanwhile, only the flag changes.
                        weakHolder.get()?.let { if (it.bookInfo === book) it.bindBookInfo(book) }
                        val string = ResourceUtils.getString(R.string.add_book_shelf_tooltip)
                        ToastHelper.enqueueShortText(string)
                    }
                }

                override fun onError(errorCode: Int, throwable: Throwable?) {
                    ToastHelper.enqueueShortText(
                        ResourceUtils.getString(com.fenberen.pay.base.R.string.no_net_toast)
                    )
                }
            }).get()
    }

    private fun checkReadBtnText(bookId: String?) {
        // A null or empty id leaves the button text as it is.
        if (bookId.isNullOrEmpty()) {
            return
        }
        readJob?.cancel()
        // Runs on lifecycleScope, so the lookup is cancelled when the activity is destroyed; the
        // query runs off the main thread.
        readJob = scope.launch(Dispatchers.Default) {
            // If the query returns null, the label stays unchanged.
            val bookList = DbExecutor.getDb().queryAll() ?: return@launch
            val startRead = bookList.filter {
                it.bookId == bookId
            }.isNotEmpty()
            // Views are only touched on the main thread.
            withContext(Dispatchers.Main) {
                binding.readNowTv.text = ResourceUtils.getString(
                    if (startRead) R.string.continue_read else R.string.read_now
                )
            }
        }
    }

    fun bindBookInfo(bookInfoDto: Response145.EndChapterBookInfoDto?) {
        this.bookInfo = bookInfoDto
        val book = bookInfo ?: return
        // The id is turned into a string to match the stored book ids compared in
        // checkReadBtnText.
        checkReadBtnText(book.bookId.toString())
        binding.addShelfIm.visibility = if (book.isInShelf) View.GONE else View.VISIBLE
    }
}
