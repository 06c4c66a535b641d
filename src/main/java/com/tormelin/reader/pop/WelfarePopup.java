/*
 * Shows a full-screen welfare-info dialog with a title, remarks, a detail image, a header image
 * above a rounded white card, and a button that dismisses it. The constructor starts both image
 * loads and fills the texts straight away. The header bitmap arrives later through a callback,
 * which may raise the card's top margin and top padding to half the bitmap's height. The holder
 * gives the button and the card their rounded backgrounds when the views are bound.
 */
package com.tormelin.reader.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.beandata.newwelfare.WelfareInfoList;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.DensityUtils;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.image.BitmapSaver;
import app.image.LoadCallback;
import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.io.File;

public class WelfarePopup extends BaseDialog<WelfarePopup.WelfareHolder> {

    public WelfarePopup(final BaseActivity activity, final WelfareInfoList welfareInfo) {
        super(activity);
        final WelfareHolder holder = getViewHolder();

        GlideLoader.getInstance().pullForImageView(welfareInfo.detailImgUrl, holder.image);
        // The header image is fetched as a bitmap rather than loaded straight into its view, so
        // the callback can size the card from the bitmap's height.
        GlideLoader.getInstance().getBitmap(activity, welfareInfo.imgUrlTop, new LoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // The callback runs after the load finishes, so it checks that the card view
                // exists before touching its layout.
                if (null != holder.background) {
                    WelfareHolder currentHolder = getViewHolder();
                    currentHolder.topImage.setImageBitmap(bitmap);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.background.getLayoutParams();
                    // Half the bitmap height, e.g. 200 for a 400 px image. Margin and padding are
                    // raised only when the current top margin is smaller, so a larger margin from
                    // the layout is kept and the padding is left as it was.
                    int height = bitmap.getHeight() / 2;
                    if (lp.topMargin < height) {
                        lp.topMargin = height;
                        // 原图高度低时
                        holder.background.setPadding(holder.background.getPaddingLeft(), height, holder.background.getPaddingRight(), holder.background.getPaddingBottom());
                        holder.background.setLayoutParams(lp);
                    }
                }
            }

            @Override
            public void onFileReady(File file, Bitmap bitmap) {
                // A bitmap written to a file is handed to BitmapSaver; on error nothing happens
                // and the header stays empty.
                BitmapSaver.saveBitmap(this, file, bitmap);
            }

            @Override
            public void onError() {

            }
        });

        holder.button.setText(welfareInfo.btnName);
        holder.titleText.setText(welfareInfo.title);
        holder.remarkText.setText(welfareInfo.remark);
        holder.dayRemarkText.setText(welfareInfo.dayRemark);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected WelfareHolder createViewHolder() {
        return new WelfareHolder();
    }

    @Override
    protected boolean isWrapContent() {
        return false;
    }

    @Override
    protected View createContentView(Context context) {
        return View.inflate(context, R.layout.dialog_welfare_info, null);
    }

    /**
     * Views are public so the constructor and the load callback can fill them directly.
     */
    public static class WelfareHolder implements AbsPopupWindow.ViewHolder {

        public TextView titleText;
        public ImageView topImage;
        public ImageView image;
        public TextView remarkText;
        public TextView dayRemarkText;
        public TextView button;
        public View background;

        @Override
        public void bindView(View root) {
            button = root.findViewById(R.id.btn);
            background = root.findViewById(R.id.bg);
            dayRemarkText = root.findViewById(R.id.dayRemark);
            image = root.findViewById(R.id.imgUrl);
            topImage = root.findViewById(R.id.imgUrlTop);
            remarkText = root.findViewById(R.id.remark);
            titleText = root.findViewById(R.id.title);

            // The button gets a #fc5c3a background with a 17 dp corner radius, and the card gets a
            // white one with a 9 dp radius.
            ViewCompat.setBackground(button, DrawableUtil.createRoundDrawable(root.getContext(), Color.parseColor("#fc5c3a"), DensityUtils.dpToPx(17.0f)));

            ViewCompat.setBackground(background, DrawableUtil.createRoundDrawable(root.getContext(), Color.WHITE, DensityUtils.dpToPx(9.0f)));
        }
    }
}
