package com.tormelin.reader.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text that shows its items in turn, each for three seconds while the view is
 * attached. A tap reports the index of the item shown.
 */
public class TextBannerView extends AppCompatTextView {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private static final long INTERVAL_MS = 3000L;

    private final List<String> datas = new ArrayList<>();
    private int position = 0;
    private ItemClickListener itemClickListener;

    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                position = (position + 1) % datas.size();
                setText(datas.get(position));
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public TextBannerView(@NonNull Context context) {
        super(context);
        init();
    }

    public TextBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> {
            if (itemClickListener != null && !datas.isEmpty()) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    public void setDatas(List<String> list) {
        removeCallbacks(flipRunnable);
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        position = 0;
        setText(datas.isEmpty() ? "" : datas.get(0));
        if (isAttachedToWindow()) {
            postDelayed(flipRunnable, INTERVAL_MS);
        }
    }

    public void setItemOnClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(flipRunnable);
        postDelayed(flipRunnable, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipRunnable);
        super.onDetachedFromWindow();
    }
}
