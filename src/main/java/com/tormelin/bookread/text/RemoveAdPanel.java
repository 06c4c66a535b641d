/*
 * Drives a prompt view from DelAdInfo: bind fills its title, message and link tag, starts the
 * arrow animation and shows or hides the view, while hide and restoreVisibility let callers hide
 * it for a while and then return it to what bind last decided.
 */
package com.tormelin.bookread.text;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.content.response.DelAdInfo;

public class RemoveAdPanel {
    private View panel;
    private TextView titleView, messageView;
    private ImageView arrowView;
    private boolean adShown = false;
    Animation arrowAnimation = null;

    public RemoveAdPanel(View panel) {
        this.panel = panel;
        titleView = panel.findViewById(R.id.title_remove_ad);
        messageView = panel.findViewById(R.id.message_remove_ad);
        arrowView = panel.findViewById(R.id.icon_arrow_remove_add);
        arrowAnimation = AnimationUtils.loadAnimation(panel.getContext(), R.anim.animate_scale);
    }

    public void bind(DelAdInfo delAdInfo, View.OnClickListener clickListener) {
        // Nothing changes while the view's activity is finished, and the remembered state keeps
        // its earlier value.
        if (AppCommonUtils.isViewActivityGone(panel)) {
            return;
        }
        boolean show = delAdInfo != null && delAdInfo.isShowDelAd;
        // Remembered so restoreVisibility can bring back the last bound state after hide.
        adShown = show;
        if (show) {
            if (arrowAnimation != null) {
                arrowView.startAnimation(arrowAnimation);
            }
            titleView.setText(delAdInfo.delAdRemark);
            messageView.setText(delAdInfo.delAdDetail);
            panel.setTag(R.id.style_click_wrap_data, delAdInfo.delAdUrl);
            panel.setOnClickListener(clickListener);
        }
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void release() {
        if (arrowView != null) {
            arrowView.clearAnimation();
        }

        if (arrowAnimation != null) {
            arrowAnimation.cancel();
            arrowAnimation = null;
        }
        // After release, hide, isVisible and restoreVisibility can no longer be called, since they
        // use panel directly.
        panel = null;
    }

    public View getPanel() {
        return panel;
    }

    public void hide() {
        panel.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public void restoreVisibility() {
        panel.setVisibility(adShown ? View.VISIBLE : View.GONE);
    }
}
