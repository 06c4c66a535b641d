/*
 * Shows a chapter discount popup on the reading screen, and keeps it from showing for the rest of
 * a GMT-5 calendar day once the server reports it over-exposed. showDialog checks the activity,
 * the data and a stored date mark before creating the fragment. initView then styles the views,
 * fills them through bindData and starts a five-second auto-dismiss. bindData sends an exposure
 * report, and markShown writes today's date only when the reply says the exposure limit is
 * reached; from then on shouldShow returns false until the date changes.
 */
package com.tormelin.bookread.text.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.read.PopPriceDiscountVo;
import com.tormelin.beandata.read.Response200184;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.DialogChapterDiscountInfoBinding;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ShadowUtils;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.common.ColorHelper;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.DrawableUtils;
import com.tormelin.commonlib.common.TintUtils;
import com.tormelin.commonlib.dialog.BaseDialogFragment;
import com.tormelin.commonlib.utils.DisplayUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.MainHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import com.tormelin.bookread.util.SP;
import com.tormelin.bookread.util.ThemeProvider;

public class ChapterDiscountInfoDialog extends BaseDialogFragment implements View.OnClickListener
{
    public static final String TAG = "ChapterDiscountInfoDialog";

    /**
     * Popup texts; if null, bindData dismisses at once and the confirm button does nothing.
     */
    private PopPriceDiscountVo discountVo;
    /**
     * Supplies the book and chapter ids for the exposure report; may be null, in which case 0 is
     * sent for both.
     */
    private BookChapterInfo chapterInfo;
    private DialogChapterDiscountInfoBinding binding;
    /**
     * Set by showDialog and called by dismissAndNotify; may be null. The timed dismiss does not go
     * through it, so the listener is not called on that path.
     */
    DismissListener dismissListener;

    /**
     * The stored mark is today's date plus a suffix, so a prefix test against getTodayDate
     * decides: a mark written on an earlier day no longer starts with today's date string, and the
     * popup may show again.
     */
    public static boolean shouldShow()
    {
        String data = SP.INSTANCE.getPreferences("setting").getString(TAG, "");
        if (TextUtils.isEmpty(data) || !data.startsWith(getTodayDate()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private void scheduleAutoDismiss()
    {
        // The delayed task keeps only a weak reference, so a closed fragment can be collected
        // before the task runs; the task then skips any fragment that ActivityUtils reports
        // invalid.
        final WeakReference<BaseDialogFragment> temp = new WeakReference<>(this);
        MainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                BaseDialogFragment dialogFragment = temp.get();
                if (!ActivityUtils.isFragmentInvalid(dialogFragment))
                {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        }, 5000);
    }

    /**
     * Gives the yyyy-MM-dd date in GMT-5 even though the formatter uses the device zone, by
     * shifting the timestamp by the difference of raw offsets. For example, on a UTC+8 device at
     * 03:00 local time, subtracting 8 h and adding -5 h makes the formatter show 14:00 of the
     * previous day, which is the GMT-5 date.
     */
    public static String getTodayDate()
    {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            //西五区
            long nowTimestamp = Calendar.getInstance().getTime().getTime();
            long easternTimestamp = nowTimestamp
                    - TimeZone.getDefault().getRawOffset()
                    + TimeZone.getTimeZone("GMT-5").getRawOffset();
            return spf.format(easternTimestamp);
        }
        catch (Exception exception)
        {
            // Falls back to the device's local date if the zone lookup or the formatting throws.
            return spf.format(Calendar.getInstance().getTime());
        }

    }

    /**
     * Used by both buttons and by bindData; the listener runs after the dismiss has been
     * requested.
     */
    private void dismissAndNotify()
    {
        dismissAllowingStateLoss();
        if (this.dismissListener != null)
        {
            this.dismissListener.onDismiss(this);
        }
    }

    /**
     * Returns without showing anything when the activity is invalid, the discount data is null, or
     * today's mark is already stored. Otherwise it adds the fragment under TAG.
     */
    public static void showDialog(BaseActivity activity, PopPriceDiscountVo chapterDiscountInfo, DismissListener dismissListener, BookChapterInfo bookChapterInfo)
    {
        if (ActivityUtils.isActivityInvalid(activity))
        {
            return;
        }

        if (chapterDiscountInfo == null)
        {
            return;
        }

        if (!shouldShow())
        {
            return;
        }

        ChapterDiscountInfoDialog dialog = new ChapterDiscountInfoDialog();
        dialog.setDiscountVo(chapterDiscountInfo);
        dialog.setChapterInfo(bookChapterInfo);
        dialog.dismissListener = dismissListener;
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Stores today's GMT-5 date with a suffix, so shouldShow's prefix test matches for the rest of
     * that day.
     */
    public static void markShown()
    {
        String date = getTodayDate();
        SP.INSTANCE.putString("setting", TAG, date + "_true");
    }

    /**
     * Requests action 200184 with the ids, type 1 and the popup type, sending 0 when the chapter
     * info or the discount data is missing.
     */
    private void reportExposure(Context context, boolean exposure)
    {
        com.tormelin.commonlib.net.ServerRequestParams params = new com.tormelin.commonlib.net.ServerRequestParams();
        Object defaultValue = 0;
        params.putParam("bookId", chapterInfo == null ? defaultValue : chapterInfo.bookId);
        params.putParam("chapterId", chapterInfo == null ? defaultValue : chapterInfo.getChapterId());
        params.putParam("type", 1);
        params.putParam("popType", discountVo == null ? 0 : discountVo.popType);
        String url = params.buildActionUrl(200184);

        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response200184.class).setUrl(url).setTag(200184)
                .setCallback(new HttpCallback<BaseData<Response200184>>()
        {
            // A failed request leaves the stored mark unchanged, so the popup can appear again the
            // same day.
            @Override
            public void onError(int errorCode, @Nullable Throwable e)
            {

            }

            @Override
            public void onPulled(BaseData<Response200184> response200184BaseData)
            {
                // The day mark is written only for a successful status with a non-null body and
                // isOverExposure set; otherwise each later showDialog call can show the popup
                // again.
                if (response200184BaseData != null && response200184BaseData.StatusCode == BaseData.SUCCESS_CODE && response200184BaseData.get() != null)
                {
                    if (response200184BaseData.get().isOverExposure)
                    {
                        markShown();
                    }
                }
            }
        }).get();

    }

    /**
     * Each time the view is created, this fills it and sends one exposure report.
     */
    private void bindData()
    {
        DialogChapterDiscountInfoBinding bind = binding;
        // initView assigns binding before calling here; without it nothing is bound or reported.
        if (bind == null)
        {
            return;
        }
        PopPriceDiscountVo discountVo = this.discountVo;
        if (discountVo == null)
        {
            dismissAndNotify();
            return;
        }
        // The dark mask covers the card only when the host is a ThemeProvider in night mode; any
        // other host keeps the layout's default visibility.
        if (getActivity() instanceof ThemeProvider)
        {
            boolean isDayMode = ((ThemeProvider) getActivity()).isDayMode();
            bind.nightMask.setVisibility(isDayMode ? View.GONE : View.VISIBLE);
        }

        bind.titleTv.setText(discountVo.title);
        Context context = getContext();
        bind.subTitleTv.setText(discountVo.subTitle);
        bind.discountTv.setText(discountVo.discountTitle);
        bind.offTv.setText(discountVo.cardSubTitle);
        bind.okBtn.setText(discountVo.btnTitle);
        reportExposure(context, true);
    }

    /**
     * Builds the styled backgrounds in code, hooks up both buttons, then binds the data and starts
     * the timer. binding must be set before bindData runs, because bindData returns early when it
     * is null.
     */
    @Override
    public void initView(View view)
    {
        // A touch outside does not close the popup; it closes through a button or the timer.
        setCancelOnTouchOutside(false);
        setWidthRatio(0.85555553f);
        binding = DialogChapterDiscountInfoBinding.bind(view);
        Context context = getContext();
        //背景
        int[] bgColorList = new int[]{Color.parseColor("#fff8e8"), Color.parseColor("#ffffff"), Color.parseColor("#fff8ea")};

        GradientDrawable drawable = DrawableUtils.createGradientDrawable(context, bgColorList, GradientDrawable.Orientation.BL_TR);
        drawable.setCornerRadius(DisplayUtils.dpToPx(20.0f));
        binding.getRoot().setBackground(drawable);

        //关闭
        int closeColor = Color.parseColor("#cb7676");
        binding.close.setImageDrawable(DrawableUtil.tintDrawable(getContext(), closeColor, R.drawable.close_icon_square));

        //高光
        int[] highlightRange = new int[]{Color.parseColor("#99ffffff"), Color.parseColor("#45ffffff")
                , Color.parseColor("#00ffffff"), Color.parseColor("#00ffffff")
                , Color.parseColor("#00ffffff"), Color.parseColor("#00ffffff")
                , Color.parseColor("#00ffffff"),};
        GradientDrawable highlightDrawable = DrawableUtils.createGradientDrawable(context, highlightRange, GradientDrawable.Orientation.TOP_BOTTOM);
        highlightDrawable.setCornerRadius(DisplayUtils.dpToPx(18.0f));
        binding.highLight.setBackground(highlightDrawable);

        //按钮
        int[] btnBgColorList = new int[]{Color.parseColor("#f52e69"), Color.parseColor("#ff2120")};
        int shadowColor = Color.parseColor("#fdb2b4");
        ShadowUtils.setGradientShadowBackground(binding.okBtn, btnBgColorList, DisplayUtils.dpToPx(25.0f)
                , ColorHelper.withAlpha(shadowColor, 0.6f), DisplayUtils.dpToPx(6.0f), 0, DisplayUtils.dpToPx(6.0f));

        GradientDrawable nightMaskDrawable = DrawableUtils.createRoundDrawable(getContext(), Color.parseColor("#66000000"),
                DisplayUtils.dpToPx(20.0f));
        binding.nightMask.setBackground(nightMaskDrawable);

        binding.close.setOnClickListener(this);
        binding.okBtn.setOnClickListener(this);

        bindData();
        scheduleAutoDismiss();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_chapter_discount_info;
    }

    private void setDiscountVo(PopPriceDiscountVo discountVo)
    {
        this.discountVo = discountVo;
    }

    public void setChapterInfo(BookChapterInfo chapterInfo)
    {
        this.chapterInfo = chapterInfo;
    }

    /**
     * Both buttons come here. A click that ClickUtils.canClick allows for this view id within the
     * 800 ms window dismisses and notifies, except a confirm click with no discount data, which is
     * only recorded.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        if (com.tormelin.commonlib.utils.ClickUtils.canClick(view.getId(), 800))
        {
            Context context = view.getContext();
            if (view.getId() == R.id.ok_btn)
            {
                PopPriceDiscountVo discountVo = this.discountVo;
                if (discountVo == null)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
            dismissAndNotify();
        }
        // The analytics click record runs on every path, including throttled clicks; the early
        // return above makes its own call so that path is recorded too.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
