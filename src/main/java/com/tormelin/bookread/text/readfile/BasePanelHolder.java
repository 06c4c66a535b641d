package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;

/**
 * A pay part that offers one SVIP item: its card, an optional countdown of the offer, and the
 * rule hint behind its info icon. Shown and clicked items are reported to a PayInfoItemCallback.
 */
public abstract class BasePanelHolder extends BaseInfoPanel<StoreSvipDto> implements View.OnClickListener,
        CountdownView.CountdownListener<CustomCountDowView> {

    /** Told when an item's card is shown and when it is clicked. */
    public interface PayInfoItemCallback {
        void onItemShown(BasePanelHolder holder);

        void onItemClick(BasePanelHolder holder);
    }

    /** The whole card takes clicks (not only its button). */
    protected boolean backgroundClickable = true;
    /** The crossed-out original title is shown beside the title. */
    protected boolean showOriginalTitle = true;

    private PayInfoItemCallback itemCallback;
    private View clickView;

    public BasePanelHolder(ViewStub stub) {
        super(stub);
    }

    public void setItemCallback(PayInfoItemCallback callback) {
        this.itemCallback = callback;
    }

    public StoreSvipDto getSvipItem() {
        return getData();
    }

    /** The view last clicked on the card. */
    public View getClickView() {
        return clickView;
    }

    /** Seconds left of the offer's countdown (0 when none is running). */
    public int getLeftTime() {
        return 0;
    }

    @Override
    public void onFinish(CustomCountDowView view) {
        onCountDownEnd(view);
    }

    /** The offer's countdown ended: the card is shown again without it. */
    public void onCountDownEnd(CustomCountDowView cv) {
        requestRefresh(false);
    }

    /** Binds the data again; with force even when it is unchanged. */
    public void requestRefresh(boolean force) {
        StoreSvipDto item = getData();
        if (item != null) {
            update(item);
        }
    }

    @Override
    public void onShown() {
        if (itemCallback != null) {
            itemCallback.onItemShown(this);
        }
    }

    @Override
    public void onClick(View v) {
        clickView = v;
        if (itemCallback != null) {
            itemCallback.onItemClick(this);
        }
    }

    /** Applies the reader's colours to the card. */
    protected void refreshTheme() {
        applyTheme();
    }

    /** Shows the offer's rule text beside its info icon. */
    protected void showRuleHint(ImageView anchor) {
        StoreSvipDto item = getData();
        if (anchor == null || item == null || item.ruleText == null || item.ruleText.isEmpty()) {
            return;
        }
        Toast.makeText(anchor.getContext(), item.ruleText, Toast.LENGTH_LONG).show();
    }
}
