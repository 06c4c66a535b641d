/*
 * Shows a full-screen dialog holding one advert bitmap, with a close button and a tappable image.
 * The constructor sizes the image from the screen and the bitmap, binds it, and records a show
 * event when a position string is given. Tapping the image opens the stored link through the
 * action router and then dismisses the dialog one second later; the close button dismisses at
 * once. On dismissal the bitmap is dropped from both the image view and the field.
 */
package com.tormelin.reader.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.frame.MainThreadHelper;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class AdvertPopup extends BaseDialog<AdvertPopup.AdvertHolder> implements View.OnClickListener {

    private String link;
    private String trackPosition;
    private Bitmap bitmap;

    public AdvertPopup(Context context, String link, String trackPostion, Bitmap bitmap) {
        super(context);
        this.link = link;
        this.trackPosition = trackPostion;
        this.bitmap = bitmap;

        AdvertHolder viewHolder = getViewHolder();
        viewHolder.closeButton.setOnClickListener(this);
        viewHolder.advertImage.setOnClickListener(this);

        ViewGroup.LayoutParams lp = viewHolder.advertImage.getLayoutParams();
        int[] sizes = ReaderUtils.getScreenSize();
        lp.width = (int) (sizes[0] * 0.7f);
        // Width is 70% of screen width, and height keeps the bitmap's aspect ratio at that width,
        // capped at 80% of screen height. For example, a 1080x1920 screen and a 600x900 bitmap
        // give width 756 and height min(1536, 900*756/600 = 1134) = 1134.
        lp.height = (int) Math.min((sizes[1] * 0.8f), bitmap.getHeight() * lp.width / bitmap.getWidth());

        viewHolder.advertImage.setImageBitmap(bitmap);

        if (!TextUtils.isEmpty(trackPostion)){
            Analytics.trackShowPosition(trackPostion,null);
        }
    }

    @Override
    protected void onPopupDismissed() {
        super.onPopupDismissed();
        // The holder and its image view are null-checked before the bitmap is cleared from the
        // view.
        final AdvertHolder holder = getViewHolder();
        if (null == holder) {
            return;
        }
        if (null != holder.advertImage)
            holder.advertImage.setImageBitmap(null);
        bitmap = null;
    }

    @Override
    protected boolean isWrapContent() {
        return false;
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.simple_advert_dialog, null, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click on the same view id within 1000 ms of the last one is ignored, but it is still
        // passed to the click tracker before returning.
        if (!ClickUtils.canClick(v.getId(),1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.advert_close:
                dismiss();
                break;
            case R.id.advert:
                ActionRouter.openUrlFromView(v, link);

                // The posted task holds the popup only weakly, so the pending one-second dismiss
                // does not keep it alive; if it has been collected by then, nothing is dismissed.
                WeakReference<AdvertPopup> reference = new WeakReference(this);
                MainThreadHelper.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdvertPopup popup = reference.get();
                        if (null != popup) {
                            popup.dismiss();
                        }
                    }
                }, 1000);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected AdvertHolder createViewHolder() {
        return new AdvertHolder();
    }

    /**
     * Looks up the advert image and close button by id; the constructor reads both right after the
     * base class binds the view.
     */
    public static class AdvertHolder implements AbsPopupWindow.ViewHolder {

        ImageView advertImage;
        View closeButton;

        @Override
        public void bindView(View root) {
            advertImage = root.findViewById(R.id.advert);
            closeButton = root.findViewById(R.id.advert_close);
        }
    }
}
