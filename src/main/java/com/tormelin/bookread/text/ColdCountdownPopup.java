/*
 * Shows a dialog with a four-digit mm:ss countdown that ticks once per second on the main handler
 * and then closes itself. show() refuses to open for a finishing or destroyed activity. It
 * schedules a dismiss six seconds later and starts the tick chain from the seconds given to the
 * constructor. Each tick posts the next one until the count reaches zero, the dialog stops showing
 * or the activity goes away. Tapping the root view dismisses at once. The holder uses darker
 * styling only inside TextViewerActivity in night mode.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseDialog;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.utils.DisplayUtils;
import com.tormelin.commonlib.common.ActivityUtils;
public class ColdCountdownPopup extends BaseDialog<ColdCountdownPopup.ColdCountdownPopupHolder> {

    /**
     * This is the starting count in seconds. show() reads it once, and it is never updated as the
     * ticks run.
     */
    private int leftSeconds;
    /**
     * The activity is kept so the delayed callbacks can stop once the host is finishing or
     * destroyed.
     */
    private Activity activity;

    public ColdCountdownPopup(Activity activity, int leftSeconds) {
        super(activity);

        this.activity = activity;
        this.leftSeconds = leftSeconds;

        ColdCountdownPopupHolder holder = getViewHolder();

        getViewHolder().rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Splits seconds into minute and second digits. For example, 125 gives minute 2 and second 5,
     * shown as 0 2 0 5. Zero or less dismisses the dialog instead of drawing.
     */
    private void updateCountdown(int seconds) {
        if (seconds <= 0) {
            dismiss();
        } else {
            ColdCountdownPopupHolder holder = getViewHolder();
            int minute = seconds / 60;
            int second = seconds % 60;

            holder.minuteTensView.setText(String.valueOf(minute / 10));
            holder.minuteOnesView.setText(String.valueOf(minute % 10));
            holder.secondTensView.setText(String.valueOf(second / 10));
            holder.secondOnesView.setText(String.valueOf(second % 10));

            // Each tick schedules the next with seconds - 1, so the chain ends by itself at zero.
            // The isShowing check stops it early after a tap or the six-second dismiss.
            AppEnv.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing()) {
                        return;
                    }

                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }

                    updateCountdown(seconds - 1);
                }
            }, 1000);
        }
    }

    @Override
    public void show() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The six-second close is scheduled whatever the count, so the dialog closes after six
        // seconds even when the countdown has time left.
        super.show();

        // 6 秒后自动关闭
        AppEnv.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }

                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }

                dismiss();
            }
        }, 6000);

        // The countdown starts after super.show(), so the isShowing checks in the posted ticks see
        // an open dialog. A leftSeconds of zero or less dismisses right after showing.
        updateCountdown(leftSeconds);
    }

    @Override
    protected ColdCountdownPopupHolder createHolder() {
        return new ColdCountdownPopupHolder();
    }

    @Override
    protected View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.popup_advertise_cold_down, null);
    }

    public static class ColdCountdownPopupHolder implements AbsPopupWindow.ViewHolder {

        TextView minuteTensView;
        TextView minuteOnesView;
        TextView secondTensView;
        TextView secondOnesView;
        View rootView;
        TextView hintView;
        TextView messageView;

        @Override
        public void bindView(View contentView) {
            minuteTensView = contentView.findViewById(R.id.m1);
            minuteOnesView = contentView.findViewById(R.id.m2);
            secondTensView = contentView.findViewById(R.id.s1);
            secondOnesView = contentView.findViewById(R.id.s2);
            rootView = contentView.findViewById(R.id.root);
            hintView = contentView.findViewById(R.id.hint);
            messageView = contentView.findViewById(R.id.msg);

            // Night styling applies only when the dialog's activity is TextViewerActivity.
            // Anywhere else isDay is forced to true.
            boolean isInBook = ActivityUtils.findActivity(contentView) instanceof TextViewerActivity;

            boolean isDay = !isInBook || ReadSettings.getInstance().isDayMode();

            hintView.setAlpha(isDay ? 1f : 0.87f);
            messageView.setAlpha(isDay ? 1f : 0.87f);

            // The panel is black at 85% alpha in day mode and dark grey at 85% at night, with 8dp
            // rounded corners.
            rootView.setBackground(DrawableUtil.createRoundRect(contentView.getContext(), ColorUtil.withAlpha(isDay ? Color.BLACK : 0xFF3B3B3B, 0.85f), DisplayUtils.dpToPx(contentView.getContext(), 8.0f)));

            // One rounded drawable instance is shared as the background of all four digit cells.
            GradientDrawable drawable = DrawableUtil.createRoundRect(contentView.getContext(), isDay ? 0xFF414141 : 0xFF202020, DisplayUtils.dpToPx(contentView.getContext(), 1.0f));
            minuteTensView.setBackground(drawable);
            minuteOnesView.setBackground(drawable);
            secondTensView.setBackground(drawable);
            secondOnesView.setBackground(drawable);
        }
    }
}
