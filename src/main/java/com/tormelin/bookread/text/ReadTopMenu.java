/*
 * Finds the reader's top bar, bottom menu, progress panel, listening panel and slide button in the
 * activity and restyles them for day or night mode from ReadSettings. The constructor binds views
 * and click listeners at once; reward, batch-download and comment clicks are forwarded to a
 * TopMenuListener set later. applyTheme and applyProgressTheme each keep their own copy of the
 * settings theme version. They redo work only when that version changes, or, for applyTheme, when
 * a skin change is signalled. updateBatchLoadState shows or hides the batch-download, discount and
 * reward controls from a server response.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.R;
import com.tormelin.bookread.common.ThemeUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.NightModeHelper;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.content.response.Response_80009;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 阅读页顶部菜单统一处理类
 * 负责顶部工具栏、底部菜单（条目 + 分隔线）、进度面板、拖动按钮和听书面板的主题切换
 */
public class ReadTopMenu {

    /**
     * Each starts at -1, so the first apply call runs whenever the settings report any other
     * version; each copy is compared with ReadSettings independently.
     */
    private int topBarThemeVersion = -1;
    private int seekThemeVersion = -1;
    private int bottomThemeVersion = -1;

    //顶部工具栏
    private View toolTopView;
    private View topBarBgView;            // 顶部菜单背景
    private TextView commentCountText;    // 评论数
    private ImageView commentImage;       // 评论图标
    private View rewardView;
    private View batchLoadView;
    private Group batchToastGroup;
    private TextView batchLoadOffText;
    private ImageView rightButton;//拖动图片


    //底部菜单
    private View bottomView;

    private TopMenuListener topMenuListener;
    private Activity activity;


    public ReadTopMenu(BaseActivity activity) {
        this.activity = activity;
        init();
    }

    private void bindViews() {
        toolTopView = activity.findViewById(R.id.tool_top);
        topBarBgView = toolTopView.findViewById(R.id.bg_view);
        // View.post defers the status-bar title setup until the top bar's view is attached and the
        // UI loop reaches it.
        toolTopView.post(new Runnable() {
            @Override
            public void run() {
                ImmersionBar.setTitleBar(activity, activity.findViewById(R.id.status_height_view));
            }
        });

        commentImage = activity.findViewById(R.id.image_comment);
        commentCountText = activity.findViewById(R.id.comment_count);
        rewardView = activity.findViewById(R.id.reward_view);
        batchLoadView = activity.findViewById(R.id.image_batch_load);
        batchLoadOffText = activity.findViewById(R.id.batch_load_off);
        batchToastGroup = activity.findViewById(R.id.tv_batch_toast_group);

        // Rounded red background with a 3 dp corner radius for the discount label; it is set once
        // here, and theme changes do not touch it.
        GradientDrawable drawable = DrawableUtil.createRoundDrawable(activity, Color.parseColor("#ff5959"), DensityUtils.dpToPx(3.0F));

        ViewHelper.setBackground(batchLoadOffText,drawable);
        rewardView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtils.isValidClick rejects for this view id and 1500 do not
                // reach the listener; the tracking call below runs either way.
                if (ClickUtils.isValidClick(v.getId(),1500)){
                    if (topMenuListener != null) {
                        topMenuListener.onRewardClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        batchLoadView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (ClickUtils.isValidClick(v.getId(),1500)){
                    if (topMenuListener != null) {
                        topMenuListener.onBatchLoadClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        activity.findViewById(R.id.read_comment_rl).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                {
                    // The click is tracked and forwarded only when a listener is set, but the
                    // shown count is cleared on every click.
                    if (topMenuListener != null){
                        Analytics.trackClick(50050000L);
                        topMenuListener.onCommentClick();
                    }

                    setCommentCount("");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);}
        });

    }

    private void init() {
        bindViews();
        bindSlideButton();
    }


    /**
     * 统一应用底部菜单的主题
     *
     * @param isDay true 表示日间模式，false 表示夜间模式
     */
    private void applyBottomMenuTheme(boolean isDay) {
        // 1. 应用底部菜单条目背景
        int menuBgResId = ThemeUtils.getResId("drawable", "menu_bottom_btn_bg_selector", isDay);
        // Menu items are found by resource name, text_menu_item_1 to text_menu_item_5; a name with
        // no id gives 0 and is skipped.
        for (int i = 1; i <= 5; i++) {
            int resId = BookReadApp.getInstance().getResources().getIdentifier(
                    "text_menu_item_" + i,
                    "id",
                    BookReadApp.getInstance().getPackageName()
            );

            if (resId != 0) {
                TextView view = activity.findViewById(resId);
                // Each item gets the themed background, while the text uses the same selector in
                // both modes.
                view.setBackgroundResource(menuBgResId);
                // 应用文字颜色（使用 ColorStateList 支持选中态）
                view.setTextColor(BookReadApp.getInstance().getResources().getColorStateList(R.color.list_text_selector));
            }
        }

        // 2. 应用分隔线颜色
        int lineResId = ThemeUtils.getResId("drawable", "menu_bottom_repeat_driver_vertical", isDay);
        // Dividers menu_divider_vertical_1 to menu_divider_vertical_8 are resolved the same way.
        for (int i = 1; i <= 8; i++) {
            int resId = BookReadApp.getInstance().getResources().getIdentifier(
                    "menu_divider_vertical_" + i,
                    "id",
                    BookReadApp.getInstance().getPackageName()
            );
            if (resId != 0) {
                activity.findViewById(resId).setBackgroundResource(lineResId);
            }
        }
    }

    /**
     * 应用顶部菜单的主题样式
     *
     * @param isDay true 表示使用日间模式主题，false 表示使用夜间模式主题
     */
    private void applyTopBarTheme(boolean isDay) {
        // 设置主题背景
        topBarBgView.setBackgroundResource(
                ThemeUtils.getResIdOrDefault("drawable", "menu_top_bg", R.drawable.topbar_bg, isDay)
        );

        // 如果是夜间模式，额外设置纯色背景
        if (!isDay) {
            // In night mode the solid color replaces the drawable just set, so the drawable shows
            // only by day.
            topBarBgView.setBackgroundColor(activity.getResources().getColor(R.color.night_common_bg));
        }

        // 设置评论数颜色（根据日夜间模式）
        commentCountText.setTextColor(activity.getResources().getColor(
                isDay ? R.color.main_color : R.color.night_text_color
        ));
    }

    /**
     * 应用底部滑块拖动按钮的主题
     *
     * @param isDay true 表示使用日间模式主题，false 表示使用夜间模式主题
     */
    private void applySlideTheme(boolean isDay) {
        // An OutOfMemoryError while loading the images is logged, and the button keeps its
        // previous images.
        try {
            // 获取适配当前主题的背景和图片资源
            int background = ThemeUtils.getResId("drawable", "slid_img_bg", isDay);
            int source = ThemeUtils.getResId("drawable", "slid_img_src_selector", isDay);
            rightButton.setBackgroundResource(background);
            rightButton.setImageResource(source);
        } catch (OutOfMemoryError error) {
            LogUtils.error(error);
        }

    }


    public void reportBatchLoadExposure() {
        // Exposure is reported only while the batch-download button is visible, which
        // updateBatchLoadState controls.
        if (batchLoadView.getVisibility() == View.VISIBLE) {
            Analytics.trackExposure(50260000L, new ArrayList<>());
        }
    }

    public void updateBatchLoadState(Response_80009 response80009) {
        // A null response changes nothing.
        if (response80009 != null) {

            // An empty disCount hides the discount label.
            if(!TextUtils.isEmpty(response80009.disCount)) {
                batchLoadOffText.setVisibility(View.VISIBLE);
                batchLoadOffText.setText(response80009.disCount);
            } else {
                batchLoadOffText.setVisibility(View.GONE);
            }

            // hasBatchDown drives both the button and its toast group together.
            batchLoadView.setVisibility(response80009.hasBatchDown ? View.VISIBLE : View.GONE);
            batchToastGroup.setVisibility(response80009.hasBatchDown ? View.VISIBLE : View.GONE);
            rewardView.setVisibility(response80009.hasScreenReward ? View.VISIBLE : View.GONE);
        }
    }

    public void setCommentCount(String count) {
        if (commentCountText != null) {
            commentCountText.setText(count);
        }
    }


    /**
     * Returns true only when styles were reapplied. The version is stored before applying, so with
     * skinThemeChanged false, a second call that sees the same version (for example 4 and then 4
     * again) returns false at once.
     */
    public boolean applyTheme(boolean skinThemeChanged) {
        // 通过版本号判断主题是否发生变化
        boolean themeChanged = false;

        // 检查阅读设置中的主题版本号是否更新
        if (topBarThemeVersion != ReadSettings.getInstance().getThemeVersion()) {
            topBarThemeVersion = ReadSettings.getInstance().getThemeVersion();
            themeChanged = true;
        }

        // 如果主题没有变化且皮肤主题也没变，则不需要重新应用样式
        if (!themeChanged && !skinThemeChanged) {
            return false;
        }

        // Every part below uses the mode read once here.
        boolean isDay = ReadSettings.getInstance().isDayMode();

        // 应用顶部菜单主题
        applyTopBarTheme(isDay);

        // 应用底部菜单主题
        applyBottomMenuTheme(isDay);

        // 应用听书面板主题
        applyListenTheme(isDay);

        // 应用底部滑块主题
        applySlideTheme(isDay);

        // 应用工具栏主题（夜间模式反向）
        NightModeHelper.setNightMode(toolTopView, isDay ? 0 : 1);

        // Reached after the top bar, bottom menu, listening panel, slide button and the toolbar's
        // night flag (0 for day, 1 for night) are all updated.
        return true;
    }

    /**
     * 应用进度条主题（SeekBar 和进度显示）
     */
    public void applyProgressTheme() {
        // Returns early if no activity is set.
        if (activity == null) {
            return;
        }

        // 通过版本号判断主题是否发生变化
        boolean themeChanged = false;

        // Uses seekThemeVersion rather than topBarThemeVersion, so a call to applyTheme does not
        // suppress this one; there is no force flag here.
        if (seekThemeVersion != ReadSettings.getInstance().getThemeVersion()) {
            seekThemeVersion = ReadSettings.getInstance().getThemeVersion();
            themeChanged = true;
        }

        if (!themeChanged) {
            return;
        }

        // 获取当前主题（true=日间，false=夜间）
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        // 应用 SeekBar 主题
        ThemeUtils.applySeekBarTheme((SeekBar) activity.findViewById(R.id.seek), isDayMode);

        // 应用进度百分比显示主题
        TextView percentView = activity.findViewById(R.id.tv_percent);
        percentView.setBackgroundResource(ThemeUtils.getResId("drawable", "tv_percent_bg", isDayMode));
        percentView.setTextColor(ThemeUtils.getThemeColor("tv_percent_text", isDayMode));

        // 应用跳转面板背景主题
        activity.findViewById(R.id.jump_panel).setBackgroundResource(
                ThemeUtils.getResId("drawable", "text_buttom_bg", isDayMode)
        );
    }

    /**
     * 应用听书面板的主题
     *
     * @param isDay true 表示使用日间模式主题，false 表示使用夜间模式主题
     */
    public void applyListenTheme(boolean isDay) {
        // 没有听书面板时跳过
        if (activity.findViewById(R.id.LinearLayoutListener) == null) {
            // A layout without the listening panel skips all listening styling, including the
            // horizontal lines.
            return;
        }

        // 应用面板背景主题
        activity.findViewById(R.id.LinearLayoutListener).setBackgroundResource(
                ThemeUtils.getResId("drawable", "text_buttom_bg", isDay)
        );

        // 应用听书进度 SeekBar 主题
        ThemeUtils.applySeekBarTheme((SeekBar) activity.findViewById(R.id.listen_progress_seekBar), isDay);
        ThemeUtils.applySeekBarTheme((SeekBar) activity.findViewById(R.id.listen_volume_seekBar), isDay);

        // 应用分隔线水平线颜色
        int lineResId = ThemeUtils.getResId("drawable", "menu_bottom_repeat_driver_horizontal", isDay);
        // Lines line_1 to line_10 are looked up by name; ids missing from resources, and views
        // missing from this activity, are skipped.
        for (int i = 1; i <= 10; i++) {
            int resId = BookReadApp.getInstance().getResources().getIdentifier(
                    "line_" + i,
                    "id",
                    BookReadApp.getInstance().getPackageName()
            );

            // 查找分隔线视图并应用主题
            if (resId != 0) {
                View lineView = activity.findViewById(resId);
                if (lineView != null) {
                    lineView.setBackgroundResource(lineResId);
                }
            }
        }
    }


    private void onDestroy() {

    }

    private void bindSlideButton() {
        // Must run before applySlideTheme uses rightButton; init calls it right after bindViews.
        rightButton = activity.findViewById(R.id.btn_right);
    }

    /**
     * Callbacks for the top-bar buttons; each is called only when a listener is set.
     */
    public interface TopMenuListener {
        void onCommentClick();

        void onRewardClick();

        void onBatchLoadClick();
    }

    /**
     * Passing null is allowed; clicks are then not forwarded, though the comment click still
     * clears the count.
     */
    public void setTopMenuListener(TopMenuListener topMenuListener) {
        this.topMenuListener = topMenuListener;
    }
}
