package com.tormelin.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.reader.glideimageload.GlideLoader;

/**
 * A book cover: the cover image filling the view, with the book's corner mark (ConnerMarkView) at
 * the top right.
 */
public class StoreBookCoverView extends FrameLayout {

    private ImageView coverView;
    private ConnerMarkView cornerMarkView;

    public StoreBookCoverView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StoreBookCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StoreBookCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cornerMarkView = new ConnerMarkView(context);
        cornerMarkView.setVisibility(GONE);
        addView(cornerMarkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setCover(String url) {
        GlideLoader.getInstance().pullForImageView(url, coverView);
    }

    public void setCornerMark(Response141.CornerMarkDto cornerMark) {
        cornerMarkView.setCornerMark(cornerMark);
    }

    public void bindBook(Response141.BookInfoViewDto book) {
        if (book == null) {
            setCover(null);
            setCornerMark(null);
            return;
        }
        setCover(book.img);
        setCornerMark(book.cornerMark);
    }
}
