/*
 * Shows a chapter's payment info in a PayInfoView; the inflated content must be that view, since
 * initViews casts it. bindData passes the view the paragraph stored by setPayInfoParagraph, so
 * that setter needs to run first. It also tags the view with the chapter index and binds the
 * chapter response. Styling, attaching, clearing, destroying and the pay-content check all go to
 * the same view, and do nothing before it exists.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class PayInfoViewHolder extends BaseInfoPanel<BookChapterInfo> {

    public PayInfoView payInfoView;
    private PayParaPanel payInfoParagraph;

    public PayInfoViewHolder(ViewStub stub) {
        super(stub);
    }

    @Override
    protected boolean isDataValid(BookChapterInfo data) {
        // A chapter passes only when it carries a response, which bindData hands to the view.
        if (data == null) {
            return false;
        }

        return data.response != null;
    }

    @Override
    protected void initViews(View content) {
        payInfoView = (PayInfoView) content;
    }

    @Override
    protected void bindData(View content, BookChapterInfo data) {
        if (data == null) {
            return;
        }
        payInfoView.setParagraph(this.payInfoParagraph);
        payInfoView.setTag(PayInfoView.TAG_KEY, data.chapterIndex);
        payInfoView.bind(data.response, data);
    }

    @Override
    public void setPayInfoParagraph(PayParaPanel payInfoParagraph) {
        this.payInfoParagraph = payInfoParagraph;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (payInfoView != null) {
            payInfoView.reportExposure();
        }
    }

    @Override
    protected void refreshStyle() {
        if (payInfoView != null) {
            payInfoView.refreshAll();
        }
    }

    @Override
    public boolean hasPayContent() {
        return payInfoView != null && payInfoView.hasCoinPack();
    }

    @Override
    public void attachTo(ViewGroup vg) {
        // Attaching hands the group to payInfoView.recycle rather than adding a view here; before
        // inflation nothing happens.
        if (payInfoView != null) {
            payInfoView.recycle(vg);
        }
    }

    @Override
    public void clearContent() {
        if (payInfoView != null) {
            payInfoView.cancelAdWatch();
        }
    }
}
