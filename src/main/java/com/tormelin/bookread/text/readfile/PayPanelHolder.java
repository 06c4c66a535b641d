/*
 * Shows the "balance not enough" lines of a Response_20002_AmountNotEnough in a stub-inflated
 * panel. Its two buttons are wired once in bindViews, and onClick tells them apart by identity.
 * The close button calls Listener.onClose, and the more button passes the listener's recharge
 * action to onRechargeItemClick.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.beandata.response.Response_20002_AmountNotEnough;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.StringUtils;

/**
 * The "balance not enough" part of the chapter pay panel: the server's lines (fewLines) and a
 * button that opens the recharge page; the close button cancels the page's pending task.
 */
public class PayPanelHolder extends BaseInfoPanel<Response_20002_AmountNotEnough> implements View.OnClickListener {

    /**
     * Supplies the recharge target and handles both buttons; it is called on every click, so it
     * must not be null.
     */
    public interface Listener {
        void onRechargeItemClick(String url);

        void onClose();

        String getRechargeAction();
    }

    private final Listener listener;
    private TextView title;
    private View more;
    private View close;

    public PayPanelHolder(ViewStub stub, Listener listener) {
        super(stub);
        this.listener = listener;
    }

    @Override
    protected boolean isDataValid(Response_20002_AmountNotEnough data) {
        // Only data whose fewLines has non-blank text counts as valid.
        return data != null && !StringUtils.isBlank(data.fewLines);
    }

    @Override
    protected void bindViews(View contentView) {
        title = contentView.findViewById(R.id.title);
        more = contentView.findViewById(R.id.more);
        close = contentView.findViewById(R.id.close);
        // Each button is wired only when the inflated layout has it.
        if (more != null) more.setOnClickListener(this);
        if (close != null) close.setOnClickListener(this);
    }

    @Override
    protected void bindData(View content, Response_20002_AmountNotEnough data) {
        if (title != null) title.setText(data.fewLines);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared with the exact views found in bindViews.
        if (v == close) {
            listener.onClose();
        } else if (v == more) {
            // The recharge action is fetched from the listener at click time, not stored with the
            // panel.
            listener.onRechargeItemClick(listener.getRechargeAction());
        }
    }
}
