package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tormelin.bookread.R;

/**
 * The view of a paid chapter's pay paragraph: it holds the chapter's pay panel (PayInfoView)
 * and binds it to the chapter's pay answer.
 */
public class PayParaView extends FrameLayout {
    private final PayInfoView payInfoView;
    private PayParaPanel paragraph;

    public PayParaView(Context context) {
        super(context);
        payInfoView = (PayInfoView) LayoutInflater.from(context).inflate(R.layout.layout_chapter_pay_1, this, false);
        addView(payInfoView);
    }

    public PayInfoView getPayInfoView() {
        return payInfoView;
    }

    public void setListener(PayParaPanel paragraph) {
        this.paragraph = paragraph;
        payInfoView.setParagraph(paragraph);
    }

    /** Shows the pay panel for the chapter. */
    public void bindPayInfo(BookChapterInfo chapter) {
        if (chapter != null) {
            payInfoView.setTag(PayInfoView.TAG_KEY, chapter.chapterIndex);
            payInfoView.bind(chapter.response, chapter);
        }
    }

    /** The panel may grow taller than the room left on the page. */
    public boolean canExpand() {
        return true;
    }

    public void applyNightMode() {
        payInfoView.refreshAll();
    }

    /** Put into parent (the page's attach view) so it can be shown and clicked. */
    public void attach(ViewGroup parent) {
        if (parent == null || getParent() == parent) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        parent.addView(this);
    }

    /** Taken off its page before it goes back to the pool. */
    public void recycle() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        paragraph = null;
    }
}
