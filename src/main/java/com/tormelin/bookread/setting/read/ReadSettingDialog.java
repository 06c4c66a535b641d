/*
 * Builds and runs the reader's settings panel, which covers brightness, follow-system brightness,
 * font size, line spacing, page-turn and font-style entries, a row of background schemes and an
 * optional shop icon. The constructor wires the click handlers, seeds the size and spacing labels
 * from ReadSettings and observes SchemeViewModel so the scheme row is refilled whenever the view
 * model emits. Handlers write changes to ReadSettings and to the owning TextViewerActivity, then
 * call showTip, which posts a SettingCommandTask on the panel view and cancels a pending task from
 * the same source. ReadSettingHolder binds the layout, colours it for day or night mode and spaces
 * the scheme items to fit the screen width.
 */
package com.tormelin.bookread.setting.read;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tormelin.beandata.response.Response_12041;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.ReadSettingLayoutBinding;
import com.tormelin.bookread.setting.SchemeConfig;
import com.tormelin.bookread.setting.SchemeViewModel;
import com.tormelin.bookread.setting.SettingSchemeHelper;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.ReadBackground;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.common.ConfigManager;
import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.common.ActivityUtils;
import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.jaygoo.widget.RangeSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog whose content view is held by ReadSettingHolder; all view access goes through
 * getViewHolder().
 */
public class ReadSettingDialog extends BaseDialog2<ReadSettingDialog.ReadSettingHolder> {

    /**
     * Most recently posted tip task, kept so showTip can remove it from the view's queue when a
     * newer tip from the same source arrives.
     */
    private SettingCommandTask tipTask;
    /**
     * Also handed to the holder in setSettingListener; the dialog uses it for follow-system and
     * font-style clicks, the holder for brightness changes.
     */
    private SettingListener settingListener;

    public ReadSettingDialog(Context context) {
        super(context);

        // Handlers are attached first, then the size and spacing labels are filled from
        // ReadSettings; the stepper handlers later read those labels back as their current value.
        initListeners();
        initSettingValues();

        Response_12041 response_12041 = ConfigManager.getInstance().getConfig();
        // The shop icon is shown only when a config is loaded and its readBackShopLink is
        // non-empty; otherwise it is removed from layout with GONE.
        boolean isShowShopIcon = (null != response_12041) && !TextUtils.isEmpty(response_12041.readBackShopLink);
        getViewHolder().bgMore.setVisibility(isShowShopIcon ? View.VISIBLE : View.GONE);

        Activity activity = ActivityUtils.getActivity(context);
        // Scheme observation needs a FragmentActivity for both the ViewModelProvider and the
        // lifecycle owner, so other hosts never get scheme updates.
        if (activity instanceof FragmentActivity) {
            FragmentActivity realActivity = (FragmentActivity) activity;
            new ViewModelProvider(realActivity).get(SchemeViewModel.class).getSchemeLiveData().observe(realActivity, schemeLiveData -> {
                // The emitted value is ignored; each emission re-reads the full scheme list from
                // SettingSchemeHelper.
                List<SchemeConfig> list = SettingSchemeHelper.getSchemes();
                // A null or empty list leaves whatever the adapter already shows.
                if (null != list && !list.isEmpty()) {
                    // The selected list is cleared before the single selected scheme is set, so
                    // only the scheme that SettingSchemeHelper reports as selected is marked.
                    getViewHolder().schemeAdapter.setSelectedList(null);
                    getViewHolder().schemeAdapter.setSelectItem(SettingSchemeHelper.getSelectedScheme(list));
                    getViewHolder().setSchemes(list);
                }
            });
        }
    }

    /**
     * Shows the stored font size and line spacing as plain integer text in the stepper labels.
     */
    private void initSettingValues() {
        int fontSize = ReadSettings.getInstance().getTextSize();
        getViewHolder().tvSize.setText(String.valueOf(fontSize));

        int lineSpace = ReadSettings.getInstance().getLineSpacing();
        getViewHolder().tvLineSpace.setText(String.valueOf(lineSpace));
    }

    private void initListeners() {

        getViewHolder().bgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Analytics.trackClick(50090700L);
                // The config is read again at click time, so the link used is the current one
                // rather than the one seen when the icon was made visible.
                Response_12041 response_12041 = ConfigManager.getInstance().getConfig();
                if (null != response_12041) {
                    Activity activity = ActivityUtils.getActivity(ownerActivity);
                    // The link is handed to executeNdAction only when it is non-empty and the host
                    // resolves to a BaseActivity; otherwise the click only records analytics.
                    if (!TextUtils.isEmpty(response_12041.readBackShopLink) && (activity instanceof com.tormelin.commonlib.common.BaseActivity)) {
                        ((BaseActivity) activity).executeNdAction(response_12041.readBackShopLink);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 跟随系统
        getViewHolder().tvFollowSys.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Analytics.trackClick(50090100L);
                // Toggles the selected state, then reports the new state to the listener.
                v.setSelected(!v.isSelected());
                settingListener.onFollowSysChanged(v.isSelected());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Owner activity as TextViewerActivity, captured by the size, spacing, page-turn and
        // scheme handlers below.
        TextViewerActivity reader = (TextViewerActivity) ownerActivity;

        // 字体大小
        View.OnClickListener sizeChangeListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                boolean isAdd = v == getViewHolder().ivSizeAdd;
                String curSize = getViewHolder().tvSize.getText().toString();
                // Fallback of 6 when the label text is not an integer, so an unparsable label
                // steps to 7 or 5.
                int tmpSize = 6;

                try {
                    tmpSize = Integer.parseInt(curSize);
                } catch (NumberFormatException e) {
                    LogUtils.printStackTrace(e);
                }

                tmpSize = isAdd ? tmpSize + 1 : tmpSize - 1;

                // Only sizes 0 to 18 are applied. Example: label "18" plus add gives 19, which
                // shows the size tip toast and changes nothing; label "12" plus add gives 13,
                // which is applied.
                if (tmpSize < 0 || tmpSize > 18) {
                    ToastHelper.showShortText(ownerActivity.getString(R.string.text_size_tip));
                    // Analytics tracking is called on this early return as well as at the normal
                    // end.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The reader, label and tip are updated only when the owner really is a
                // TextViewerActivity.
                if (ownerActivity instanceof TextViewerActivity) {
                    reader.setFontSize(tmpSize);
                    getViewHolder().tvSize.setText(String.valueOf(tmpSize));
                    // Tip from source "1" posted after 2000 ms; another size click within that
                    // time replaces the pending tip, so only the last value is reported.
                    showTip(String.valueOf(tmpSize), "1", 2000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        getViewHolder().ivSizeAdd.setOnClickListener(sizeChangeListener);
        getViewHolder().ivSizeReduce.setOnClickListener(sizeChangeListener);

        // Opens the page-turn panel only while the reader is still alive, and closes this dialog
        // in every case.
        getViewHolder().tvTitlePageTurn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 翻页效果
                PageTurnPage pageTurnPage = new PageTurnPage(v.getContext());
                if (reader instanceof TextViewerActivity && !reader.isFinishing() && !reader.isDestroyed()) {
                    pageTurnPage.show();
                }
                ReadSettingDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewHolder().tvTitleFontStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Analytics.trackClick(50090500L);
                // 字体样式
                if (null != settingListener) {
                    settingListener.onFontStyleClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Shared by the two spacing buttons; the same parse, step, range-check and apply pattern
        // as the font-size handler.
        View.OnClickListener lineSpaceListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                boolean isAdd = v == getViewHolder().ivLineSpaceAdd;
                String curSpace = getViewHolder().tvLineSpace.getText().toString();
                int tmp = 6;

                try {
                    tmp = Integer.parseInt(curSpace);
                } catch (NumberFormatException e) {
                    LogUtils.printStackTrace(e);
                }

                tmp = isAdd ? tmp + 1 : tmp - 1;

                // Accepted spacing is 10 to 30. Example: "30" plus add gives 31 and shows the
                // toast; an unparsable label falls back to 6, so either step gives 7 or 5 and is
                // always rejected.
                if (tmp < 10 || tmp > 30) {
                    ToastHelper.showShortText(ownerActivity.getString(R.string.line_space_tip));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (ownerActivity instanceof TextViewerActivity) {
                    reader.setLineSpacing(tmp);
                    getViewHolder().tvLineSpace.setText(String.valueOf(tmp));
                    // Tip from source "8", debounced the same way as the size tip.
                    showTip(String.valueOf(tmp), "8", 2000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        getViewHolder().ivLineSpaceAdd.setOnClickListener(lineSpaceListener);
        getViewHolder().ivLineSpaceReduce.setOnClickListener(lineSpaceListener);

        getViewHolder().schemeAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Throttles scheme taps; when ClickUtils rejects the click, nothing is changed.
                boolean clickValid = ClickUtils.isClickAllowed(1_000, 1_000);
                if (!clickValid) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The adapter stores the scheme and its list position on the item view as tags
                // under these ids.
                Object obj = v.getTag(R.id.style_click_wrap_data);
                Object position = v.getTag(R.id.style_click_position);

                if (obj instanceof SchemeConfig) {
                    SchemeConfig config = (SchemeConfig) obj;
                    // Day mode is written only when the scheme's mode differs from the stored one,
                    // and that flag later decides whether the whole theme is redrawn.
                    boolean isDayChanged = config.isDayMode != ReadSettings.getInstance().isDayMode();
                    if (isDayChanged) {
                        ReadSettings.getInstance().setDayMode(config.isDayMode);
                    }

                    // A scheme with an image path sets background mode 1 with that path; one
                    // without a path clears the path and sets mode 2.
                    if (!TextUtils.isEmpty(config.path)) {
                        ReadSettings.getInstance().setBackgroundImagePath(config.path);
                        ReadSettings.getInstance().setBackgroundMode(1);
                    } else {
                        ReadSettings.getInstance().setBackgroundImagePath("");
                        ReadSettings.getInstance().setBackgroundMode(2);
                    }

                    // The cover colour goes to the day or the night slot, chosen by the scheme's
                    // own mode, so the other mode's colour is kept.
                    if (config.isDayMode) {
                        ReadSettings.getInstance().setDayBackgroundColor(config.bgCoverColor);
                    } else {
                        ReadSettings.getInstance().setNightBackgroundColor(config.bgCoverColor);
                    }

                    ReadSettings.getInstance().setTextColor(config.textColor, 0);
                    // Interrupts ReadBackground's thread after the new background settings are
                    // stored.
                    ReadBackground.getInstance().interruptThread();
                    if (ownerActivity instanceof TextViewerActivity) {
                        // The reader and this panel are restyled only when the day or night mode
                        // flipped; otherwise only the stored settings and the tip change.
                        if (isDayChanged) {
                            reader.applyDayMode(config.isDayMode);
                            getViewHolder().applyDayMode(config.isDayMode);
                            getViewHolder().refreshTheme();
                        }
                    }

                    // Selection is reset to the clicked scheme and the whole list is redrawn so
                    // the previous highlight disappears.
                    getViewHolder().schemeAdapter.setSelectedList(null);
                    getViewHolder().schemeAdapter.setSelectItem(config);
                    getViewHolder().schemeAdapter.notifyDataSetChanged();
                    // Background tip from source "5" with no delay, carrying the cover colour as
                    // text.
                    showTip(config.bgCoverColor + "", "5", 0);

                    // Analytics index is the position plus one. Example: tag 2 gives index "3". A
                    // non-numeric tag is caught and logged, so no event is sent.
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("position", "50090600");
                        map.put("index", "" + (Integer.parseInt(position.toString()) + 1));
                        Analytics.trackClick((JSON.toJSONString(map)));
                    } catch (NumberFormatException e) {
                        LogUtils.printStackTrace(e);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Stores the listener here and in the holder, since brightness changes are reported from the
     * holder's slider callback.
     */
    public void setSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
        ((ReadSettingHolder) getViewHolder()).setListener(settingListener);
    }

    /**
     * A pending tip is removed only when its source matches, compared without case, so tips from
     * different sources can wait side by side; tipTask always points at the newest.
     */
    public void showTip(String content, String from, long delay) {
        if (tipTask != null && tipTask.sceneFrom.equalsIgnoreCase(from)) {
            getViewHolder().view.removeCallbacks(tipTask);
        }
        tipTask = new SettingCommandTask(content, "70030000", from);

        // The task is posted only when the holder has a root view.
        if (getViewHolder().view != null) {
            getViewHolder().view.postDelayed(tipTask, delay);
        }
    }

    @Override
    protected void onPopupDismissed() {
        super.onPopupDismissed();
    }

    @Override
    protected ReadSettingDialog.ReadSettingHolder createViewHolder() {
        return new ReadSettingDialog.ReadSettingHolder();
    }

    /**
     * Only moves the slider; the holder reports to SettingListener only for changes marked as
     * coming from the user.
     */
    public void setBrightness(int brightness) {
        getViewHolder().setBrightness(brightness);
    }

    @Override
    protected View createContentView(Context context) {
        // Inflated with no parent; BaseDialog2 decides where the view is placed.
        return LayoutInflater.from(context).inflate(R.layout.read_setting_layout, null);
    }

    /**
     * Callbacks for actions that the dialog leaves to its owner instead of applying itself.
     */
    public interface SettingListener {
        void onBrightnessChanged(int progress);

        void onFollowSysChanged(boolean isFollow);

        void onFontStyleClick();
    }

    /**
     * Binds the panel's views, keeps them styled for the current day or night mode and lays out
     * the scheme row.
     */
    static class ReadSettingHolder extends ThemedPanel {

        ImageView ivLightSmall;
        RangeSeekBar sbLight;
        ImageView ivLightBig;
        TextView tvFollowSys;

        ImageView ivSizeReduce;
        TextView tvSize;
        ImageView ivSizeAdd;
        ImageView ivLineSpaceReduce;
        TextView tvLineSpace;
        ImageView ivLineSpaceAdd;

        /**
         * Page-turn option labels in fixed order: simulation, slide, up-down and none, by their
         * view ids.
         */
        TextView[] pageTurnViews = new TextView[4];

        View divider;

        TextView tvTitleFontSize;
        TextView tvTitleLineSpace;
        TextView tvTitleBgColor;
        TextView tvTitleFontStyle;
        TextView tvTitlePageTurn;

        RecyclerView schemeList;
        SchemeChoiceAdapter schemeAdapter;
        /**
         * Gap decoration whose spacing is recomputed in setSchemes from the screen width and the
         * item count.
         */
        HGapItemDecorator itemDecoration = new HGapItemDecorator();

        RoundedImageView bgMore;

        ReadSettingLayoutBinding binding;

        /**
         * Receives slider brightness changes; it stays null until setListener is called, and the
         * slider checks for null.
         */
        private SettingListener settingListener;

        @Override
        public void bindView(View view) {
            super.bindView(view);

            // The view binding supplies every field except the page-turn labels, which are looked
            // up by id below.
            binding = ReadSettingLayoutBinding.bind(view);

            ivLightSmall = binding.lightSmall;
            sbLight = binding.lightProgress;
            ivLightBig = binding.lightBig;
            tvFollowSys = binding.followSys;
            ivSizeReduce = binding.sizeRe;
            tvSize = binding.size;
            ivSizeAdd = binding.sizeAdd;
            ivLineSpaceReduce = binding.lineSpaceRe;
            tvLineSpace = binding.lineSpace;
            ivLineSpaceAdd = binding.lineSpaceAdd;
            divider = binding.divider;
            tvTitleFontSize = binding.titleFontSize;
            tvTitleLineSpace = binding.titleLineSpace;
            tvTitleBgColor = binding.titleBgColor;
            tvTitleFontStyle = binding.titleFontStyle;
            tvTitlePageTurn = binding.titlePageTurn;
            bgMore = binding.bgMore;

            // Colours are applied before the follow-system state and slider listener are set,
            // using the mode stored in ReadSettings.
            refreshTheme();

            tvFollowSys.setSelected(ReadSettings.getInstance().isFollowSystem());
            sbLight.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // Only user drags report brightness, and any such drag clears the
                    // follow-system selection.
                    if (isFromUser) {
                        if (null != settingListener) {
                            settingListener.onBrightnessChanged((int) leftValue);
                        }
                        tvFollowSys.setSelected(false);
                    }
                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                    // On release the left thumb's progress is sent at once as a source "6" task;
                    // it is not routed through showTip, so nothing debounces it.
                    new SettingCommandTask("" + view.getLeftSeekBar().getProgress(), "70030000", "6").run();
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }
            });

            pageTurnViews[0] = view.findViewById(R.id.turn_page_sim_tv);
            pageTurnViews[1] = view.findViewById(R.id.turn_page_sli_tv);
            pageTurnViews[2] = view.findViewById(R.id.turn_page_ud_tv);
            pageTurnViews[3] = view.findViewById(R.id.turn_page_no_tv);

            // The adapter is created here, so schemeAdapter exists only once bindView has run.
            schemeAdapter = new SchemeChoiceAdapter(view.getContext());
            schemeList = binding.schemeList;
            schemeList.setAdapter(schemeAdapter);
            schemeList.addItemDecoration(itemDecoration);

            itemDecoration.setStartGap(true);
            itemDecoration.setEndGap(true);
        }

        /**
         * Reads the mode from ReadSettings on every call, so after a scheme flips day mode it
         * restyles every themed view in this panel.
         */
        public void refreshTheme() {
            Context context = binding.getRoot().getContext();

            boolean isDayMode = ReadSettings.getInstance().isDayMode();

            sbLight.setProgressDefaultColor(Color.parseColor(isDayMode ? "#eeeeee" : "#61ffffff"));
            ivLightBig.setImageResource(isDayMode ? R.drawable.read_light_big : R.drawable.read_light_big_night);
            ivLightSmall.setImageResource(isDayMode ? R.drawable.read_light_small : R.drawable.read_light_small_night);

            // The follow-system button gets a state drawable built from a rounded default
            // background with a 22 dp radius and the shared pressed background.
            Drawable defaultBg = DrawableUtil.createCornerDrawable(context, isDayMode ? Color.parseColor("#f2f2f2") : ColorUtil.withAlpha(Color.WHITE, 0.05f), DensityUtils.dp2px(context, 22.0F));
            Drawable pressedBg = createBackground(context, isDayMode);
            Drawable followSysBg = DrawableUtil.createPressedDrawable(defaultBg, pressedBg);
            ViewCompat.setBackground(tvFollowSys, followSysBg);

            int accentColor = ResourceUtils.getColor(R.color.main_color);
            int normalTextColor = isDayMode ? ResourceUtils.getColor(R.color.uniform_text_2) : ColorUtil.withAlpha(Color.WHITE, 0.87f);
            // Follow-system text uses an even blend of the normal text colour and the accent
            // colour.
            int pressedTextColor = ColorUtil.blendHalf(normalTextColor, accentColor);
            tvFollowSys.setTextColor(pressedTextColor);

            // Each stepper button gets its own drawable instance from createBackground rather than
            // one shared object.
            ViewCompat.setBackground(ivSizeReduce, createBackground(context, isDayMode));
            ViewCompat.setBackground(ivSizeAdd, createBackground(context, isDayMode));
            ViewCompat.setBackground(ivLineSpaceReduce, createBackground(context, isDayMode));
            ViewCompat.setBackground(ivLineSpaceAdd, createBackground(context, isDayMode));

            tvTitleFontSize.setTextColor(isDayMode ? ResourceUtils.getColor(R.color.uniform_text_21) : ColorUtil.withAlpha(Color.WHITE, 0.38f));
            tvTitleLineSpace.setTextColor(isDayMode ? ResourceUtils.getColor(R.color.uniform_text_21) : ColorUtil.withAlpha(Color.WHITE, 0.38f));
            tvTitleBgColor.setTextColor(isDayMode ? ResourceUtils.getColor(R.color.uniform_text_21) : ColorUtil.withAlpha(Color.WHITE, 0.38f));
            tvTitlePageTurn.setTextColor(isDayMode ? ResourceUtils.getColor(R.color.uniform_text_1) : ColorUtil.withAlpha(Color.WHITE, 0.87f));
            tvTitleFontStyle.setTextColor(isDayMode ? ResourceUtils.getColor(R.color.uniform_text_1) : ColorUtil.withAlpha(Color.WHITE, 0.87f));

            tvSize.setTextColor(isDayMode ? ResourceUtils.getColor(R.color.uniform_text_1) : ColorUtil.withAlpha(Color.WHITE, 0.87f));
            tvLineSpace.setTextColor(isDayMode ? ResourceUtils.getColor(R.color.uniform_text_1) : ColorUtil.withAlpha(Color.WHITE, 0.87f));

            divider.setBackgroundColor(Color.parseColor(isDayMode ? "#eeeeee" : "#666666"));
        }

        /**
         * Layout runs in a post so that the colour title has been measured and getWidth returns
         * its real size.
         */
        public void setSchemes(List<SchemeConfig> schemes) {
            if (null != schemeList) {
                schemeList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != schemeList) {
                            int parentWidth = schemeList.getContext().getResources().getDisplayMetrics().widthPixels;
                            int padding = DensityUtils.dpToPx(50.0F);
                            int titleWidth = tvTitleBgColor.getWidth();
                            parentWidth -= padding;
                            parentWidth -= titleWidth;

                            int itemWidth = DensityUtils.dpToPx(30.0F);// 单位，px
                            // Gap = (available width − 30 dp × n) / (n + 1) + 1. Example at 3 px
                            // per dp: a 1080 px screen minus 150 px of padding minus a 120 px
                            // title leaves 810; five items use 450, so (810 − 450) / 6 + 1 = 61.
                            int avg = (parentWidth - itemWidth * schemes.size()) / (schemes.size() + 1) + 1;

                            // The gap never drops below 20 dp, so the row can overflow and scroll
                            // instead of squeezing items; in the example 61 is kept over 60.
                            avg = Math.max(DensityUtils.dpToPx(20.0F), avg);
                            itemDecoration.setGap(avg);
                            schemeAdapter.setDataList(schemes);
                        }
                    }
                });
            }
        }

        /**
         * Rounded background with a 22 dp radius, used both for the steppers and for the pressed
         * state of the follow-system button.
         */
        private Drawable createBackground(Context context, boolean isDayMode) {
            return DrawableUtil.createCornerDrawable(context, isDayMode ? Color.parseColor("#fff2f2") : ColorUtil.withAlpha(Color.WHITE, 0.2f), DensityUtils.dp2px(context, 22.0F));
        }

        public void setBrightness(int brightness) {
            sbLight.setProgress(brightness);
        }

        public void setListener(SettingListener listener) {
            this.settingListener = listener;
        }
    }
}
