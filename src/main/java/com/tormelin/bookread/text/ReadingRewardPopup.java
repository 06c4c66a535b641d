/*
 * Shows a reward dialog built from a Response_3907, with an image, title, subtitle and a pick
 * button. It tells its dismiss listener whenever it closes itself. The constructor logs an
 * exposure, wires both buttons and fills the views; outside touches do not close it. When there is
 * no task id, pick runs the response's ndAction directly. Otherwise it logs a click and sends the
 * task id to server action 3903, then shows the server text or a no-network message before
 * closing. Every close path in this class goes through dismissWithCallback.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.newwelfare.Response_3903;
import com.tormelin.beandata.newwelfare.Response_3907;
import com.tormelin.bookread.databinding.PopReadingRewardBinding;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

import java.util.ArrayList;

import com.tormelin.reader.glideimageload.GlideLoader;

public class ReadingRewardPopup extends BaseDialog2<ReadingRewardPopup.ReadingRewardPopupHolder> {
    /**
     * Called by dismissWithCallback before the dialog is dismissed. It may be null.
     */
    private PopupWindow.OnDismissListener dismissListener;
    private Response_3907 rewardResponse;

    public ReadingRewardPopup(final Context context, final Response_3907 response, final PopupWindow.OnDismissListener listener) {
        super(context);
        rewardResponse = response;
        dismissListener = listener;

        // The height follows the content instead of a fixed size.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The exposure uses the TrackPosition parameter of the parsed ndAction, or the whole
        // ndAction string when that parameter is empty. Nothing is logged if parsing yields null.
        // A null response throws here, and the exception is only logged.
        try{
            NdActionHelper.NdAction data = NdActionHelper.NdAction.parse(response.ndAction);
            if (data != null) {
                String trackPosition = data.getParameter("TrackPosition");
                if (!TextUtils.isEmpty(trackPosition)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(trackPosition);
                    Analytics.trackExposureList(50240000L, list);
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(response.ndAction);
                    Analytics.trackExposureList(50240000L, list);
                }
            }
        }catch (Exception e){
            LogUtils.printException(e);
        }
        ReadingRewardPopupHolder holder = getViewHolder();
        holder.pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null response just closes the dialog.
                if(response == null){
                    dismissWithCallback();
                    return;
                }
                // Task id 0 with an ndAction means a plain jump: a BaseActivity host runs the
                // action and closes. Other contexts leave the dialog open and send nothing.
                if(response.taskId == 0 && !TextUtils.isEmpty(response.ndAction)) {
                    if(context instanceof BaseActivity) {
                        ((BaseActivity) context).executeNdAction(response.ndAction);
                        dismissWithCallback();
                    }
                    return;
                }

                // Click tracking follows the same choice as the exposure, falling back to the
                // id-only click when TrackPosition is empty. Parse failures are logged, and the
                // request still goes out.
                NdActionHelper.NdAction data = null;
                try{
                    data = NdActionHelper.NdAction.parse(response.ndAction);
                    if (data != null) {
                        String trackPosition = data.getParameter("TrackPosition");
                        if (!TextUtils.isEmpty(trackPosition)) {
                            Analytics.trackClick(trackPosition);
                        } else {
                            Analytics.trackClickById(50240000L);
                        }
                    }
                }catch (Exception e){
                    LogUtils.printException(e);
                }

                // For any nonzero task id, or id 0 with an empty ndAction, the task id is sent as
                // TaskId in action 3903.
                ServerRequestParams params = new ServerRequestParams();
                params.putParam("TaskId", response.taskId);

                String url = params.buildActionUrl(3903);
                HttpHelper.Companion.createHelper().newBuilder()
                    .setDataClass(Response_3903.class)
                    .setTag(3903)
                    .setUrl(url)
                    .setConsiderNetwork(Boolean.TRUE)
                    .setCallback(new HttpCallback<BaseData<Response_3903>>() {
                        @Override
                        public void onPulled(BaseData<Response_3903> ndData) {
                            // Success shows the server's Description, failure shows the no-network
                            // string, and either way the dialog closes.
                            ToastHelper.showShortText(ndData.Description);
                            dismissWithCallback();
                        }

                        @Override
                        public void onError(int code, @Nullable Throwable e) {
                            ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                            dismissWithCallback();
                        }
                    })
                    .get();
            }
        });

        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWithCallback();
            }
        });

        // With a null response, the layout keeps its own texts and image.
        if(response == null) {
            return;
        }
        holder.titleView.setText(response.title);
        holder.subTitleView.setText(response.subTitle);
        // An empty btnName keeps the layout's own button label.
        if (!TextUtils.isEmpty(response.btnName)) {
            holder.pickButton.setText(response.btnName);
        }

        GlideLoader.getInstance().pullForImageView(response.imgUrl, holder.imageView);
    }

    private void dismissWithCallback() {
        // The listener fires before dismiss(). A dismissal that bypasses this method does not
        // reach it.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        dismiss();
    }

    @Override
    protected ReadingRewardPopupHolder createHolder() {
        return new ReadingRewardPopupHolder();
    }

    @Override
    protected boolean isDismissOnOutsideTouch() {
        // Returning false keeps outside touches from closing the dialog, so no close happens
        // without the listener.
        return false;
    }

    @Override
    protected View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(com.tormelin.bookread.R.layout.pop_reading_reward, null);
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    public static class ReadingRewardPopupHolder implements BaseDialog2.DialogContentHolder {
        ImageView closeButton;
        ImageView imageView;
        TextView titleView;
        TextView subTitleView;
        TextView pickButton;
        LinearLayout contentView;

        @Override
        public void bindViews(View root) {
            PopReadingRewardBinding binding = PopReadingRewardBinding.bind(root);
            closeButton = binding.close;
            imageView = binding.image;
            titleView = binding.title;
            subTitleView = binding.subTitle;
            pickButton = binding.pick;
            contentView = binding.content;

            // The pick button gets a stroked rounded background in #333333, and the content panel
            // gets a rounded #e5e5e5 fill, both sized in dp.
            ViewCompat.setBackground(pickButton, DrawableUtil.createStrokeRoundRect(root.getContext(), Color.parseColor("#333333"), 0, 0, DensityUtils.dp(12.0f)));
            ViewCompat.setBackground(contentView, DrawableUtil.createRoundRect(root.getContext(), Color.parseColor("#e5e5e5"), DensityUtils.dp(9.0f)));
        }
    }
}
