/*
 * Shows a dismissable dialog whose hint text carries a number taken from a ReadPageActivityInfo,
 * plus an action button that leads on to another screen. The constructor pulls the first integer
 * out of the info text, formats it into a string resource, and highlights the result in red. The
 * action button dismisses the dialog, logs a click and dispatches an action. The holder binds the
 * layout views and styles them for the day or night mode read from ReadSettings. An exposure is
 * logged once for each dialog built with non-null data.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.tormelin.content.response.ReadPageActivityInfo;
import com.tormelin.commonlib.utils.DisplayUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColdActivationPopup extends BaseDialog<ColdActivationPopup.ColdActivationPopupHolder> {

    public ColdActivationPopup(final Activity activity, ReadPageActivityInfo data) {
        super(activity);

        ColdActivationPopupHolder holder = getViewHolder();

        // With null data the dialog keeps the layout's own texts, gets no click handler and logs
        // no exposure.
        if (data == null)
            return;

        String result = "";
        // Takes the first run of digits with an optional leading minus. For example, info "ends in
        // 3 days" gives "3" and "x-12y" gives "-12". With no match, result stays "". A null info
        // makes Pattern.matcher throw inside the try, which is logged and also leaves "".
        try {
            Pattern p = Pattern.compile("-?\\d+");
            Matcher matcher = p.matcher(data.info);
            if (matcher.find()) {
                result = data.info.substring(matcher.start(), matcher.end());
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }
        // The formatted string is passed through TextStyleUtils.highlight with a red color.
        holder.hintView.setText(TextStyleUtils.highlight(activity, StringUtil.format(ResourceUtils.getString(R.string.activation_timefinish), result), Color.parseColor("#C32A2E")));

        // The dialog is dismissed first, then the click is logged with the same position JSON as
        // the exposure below, and only then is the action dispatched.
        holder.actionView.setOnClickListener(v -> {
            //点击跳转
            dismiss();
            Analytics.trackClick(TrackPositionHelper.buildTypedPositionJson(20120200L, 0, "2"));
            ActionDispatcher.with(activity).execute(NdActionHelper.ActionBuilder.build("showactivityalert", ""));
        });

        Analytics.trackExposure(TrackPositionHelper.buildTypedPositionJson(20120200L, 0, "2"), null);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    protected ColdActivationPopupHolder createHolder() {
        return new ColdActivationPopupHolder();
    }

    @Override
    protected View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.popup_advertise_cold_complete, null);
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    public static class ColdActivationPopupHolder implements AbsPopupWindow.ViewHolder {

        ImageView iconView;
        View rootView;
        TextView hintView;
        TextView actionView;

        @Override
        public void bindView(View contentView) {
            iconView = contentView.findViewById(R.id.icon);
            rootView = contentView.findViewById(R.id.root);
            hintView = contentView.findViewById(R.id.hint);
            actionView = contentView.findViewById(R.id.action);

            boolean isDay = ReadSettings.getInstance().isDayMode();

            // The action button gets a left-to-right two-color gradient, with a 21dp size
            // converted to pixels.
            GradientDrawable actionCrimson = DrawableUtil.createGradient(
                    contentView.getContext(), new int[]{0xFFF52E69, 0xFFFF2120}, GradientDrawable.Orientation.LEFT_RIGHT, 0,
                    0, DisplayUtils.dpToPx(contentView.getContext(), 21.0f));

            actionView.setBackground(actionCrimson);

            // In night mode the icon drops to half opacity and the hint to 0.87. The rounded root
            // background changes from black at 80% alpha to opaque dark grey.
            iconView.setAlpha(isDay ? 1.0f : 0.5f);
            hintView.setAlpha(isDay ? 1.0f : 0.87f);

            rootView.setBackground(DrawableUtil.createRoundRect(contentView.getContext(), isDay ? ColorUtil.withAlpha(Color.BLACK, 0.8f) : 0xFF3B3B3B, DisplayUtils.dpToPx(contentView.getContext(), 8.0f)));
            // View.setForeground is available on all views only from Android M, so older devices
            // get no night overlay. In day mode the foreground is set to null, which clears any
            // earlier overlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                rootView.setForeground(isDay ? null : DrawableUtil.createRoundRect(contentView.getContext(), 0x66000000, DisplayUtils.dpToPx(contentView.getContext(), 8.0f)));
        }
    }
}
