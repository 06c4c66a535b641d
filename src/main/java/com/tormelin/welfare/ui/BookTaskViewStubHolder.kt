package com.tormelin.welfare.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.common.ViewStubHolder
import com.tormelin.welfare.R
import com.tormelin.welfare.callback.TaskViewCallback
import com.tormelin.welfare.data.TaskBookVo
import com.tormelin.welfare.ui.adapter.BookTagAdapter
import com.tormelin.welfare.utils.WelfareImages

/**
 * The books of a reading task, in a horizontal list; a tap opens the book's action.
 */
class BookTaskViewStubHolder(viewStub: ViewStub, val callBack: TaskViewCallback) :
    ViewStubHolder<List<TaskBookVo>>(viewStub) {

    private lateinit var bookList: RecyclerView
    private val adapter = BookAdapter()

    override fun onInflate(inflatedView: View) {
        bookList = inflatedView.requireViewById(R.id.book_list)
        bookList.layoutManager = LinearLayoutManager(inflatedView.context, RecyclerView.HORIZONTAL, false)
        bookList.adapter = adapter
    }

    override fun isDataValid(data: List<TaskBookVo>?): Boolean {
        return !data.isNullOrEmpty()
    }

    override fun bindData(inflatedView: View?, data: List<TaskBookVo>?) {
        adapter.books = data ?: emptyList()
        adapter.notifyDataSetChanged()
    }

    private inner class BookAdapter : RecyclerView.Adapter<BookHolder>() {
        var books: List<TaskBookVo> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
            return BookHolder(LayoutInflater.from(parent.context).inflate(R.layout.welfare_task_book_item, parent, false))
        }

        override fun getItemCount(): Int = books.size

        override fun onBindViewHolder(holder: BookHolder, position: Int) {
            holder.bind(books[position])
        }
    }

    private inner class BookHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cover: ImageView = itemView.requireViewById(R.id.book_cover)
        private val name: TextView = itemView.requireViewById(R.id.book_name)
        private val tagAdapter = BookTagAdapter(itemView.context).apply {
            setupTagList(itemView.requireViewById<RecyclerView>(R.id.book_tags))
        }

        fun bind(book: TaskBookVo) {
            name.text = book.bookName
            WelfareImages.loadImage(cover, book.img)
            tagAdapter.setDataList(book.tags)
            itemView.setOnClickListener { v ->
                val action = book.ndAction
                if (!action.isNullOrEmpty()) callBack.onActionClick(v, action)
            }
        }
    }
}
