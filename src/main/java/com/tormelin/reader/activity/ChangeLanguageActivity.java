/*
 * Lets the user pick an app language from a list that the view model loads, and applies the pick
 * when the confirm group is tapped. initViews sets up the adapter and confirm button, then starts
 * the load. When data arrives, onLanguagesLoaded preselects the entry matching the stored language
 * id, and refreshSureAlpha dims the button while that entry is still selected. A confirm tap does
 * nothing if nothing is selected, if the selection equals the stored id, or if the device is
 * offline. Otherwise it shows a wait indicator and asks LanguageSwitcher to switch; on success the
 * new id is written to AppConfig and MMKV, and the change is broadcast.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.language.Response_1301;
import com.tormelin.bookread.text.BookTextUtils;
import com.tormelin.commonlib.changelanguage.LanguageChangeNotifier;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.net.NetworkMonitor;
import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LocaleUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.reader.adapter.ChangeLanguageAdapter;
import com.tormelin.reader.utils.LanguageSwitcher;
import com.tormelin.reader.viewmodel.ChangeLanguageViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import reader.changdu.com.reader.databinding.ActivityChangeLanguageLayoutBinding;

public class ChangeLanguageActivity extends BaseViewModelActivity<ActivityChangeLanguageLayoutBinding> {

    /**
     * Only element 0 of its selection list is ever treated as the chosen language, both here and
     * in the confirm handler.
     */
    private ChangeLanguageAdapter languageAdapter;

    // Dims the confirm button while the selected language is already the active one
    private void refreshSureAlpha() {
        if (MmkvSpFactory.mmkvAvailable) {
            // The stored id falls back to AppConfig.languageId when the key is absent; without
            // MMKV the alpha is left as it was.
            int languageId = MmkvSpFactory.getDefaultMmkv().getInt(LocaleUtils.KEY_LANGUAGE_ID, AppConfig.languageId);
            if (languageAdapter != null) {
                List<Response_1301.LangInfo> langList = languageAdapter.getSelectItems();
                // With no selection the alpha keeps its previous value.
                if (langList == null || langList.isEmpty()) return;
                Response_1301.LangInfo cur = langList.get(0);
                // Example: stored id 3 with selected id 3 gives 0.5; selected id 5 gives full
                // opacity 1.
                binding.sureGroup.setAlpha(cur.langId == languageId ? 0.5f : 1);
            }
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangeLanguageActivity.class));
    }

    /**
     * Reached from the LiveData observer in initViews, which filters out null data before calling
     * this.
     */
    public void onLanguagesLoaded(Response_1301 dataInfo) {
        if (MmkvSpFactory.mmkvAvailable) {
            int languageId = MmkvSpFactory.getDefaultMmkv().getInt(LocaleUtils.KEY_LANGUAGE_ID, AppConfig.languageId);
            if (dataInfo.langInfoList != null) {
                for (Response_1301.LangInfo info : dataInfo.langInfoList) {
                    // The loop breaks on the first match, so when ids repeat the earliest entry is
                    // the one selected.
                    if (info.langId == languageId) {
                        languageAdapter.setSelectItem(info);
                        break;
                    }
                }
            }
        }
        languageAdapter.setDataArray(dataInfo.langInfoList);
        // Runs after the preselection so the button starts dimmed when the current language is
        // already highlighted.
        refreshSureAlpha();
    }

    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the duration reported in onResume also covers the
        // base-class creation work.
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLanguageChange() {
        ToastHelper.enqueueShortResource(R.string.switch_successfully);
        AppSettings.getInstance().setLanguageChanged(true);
        // Restarts through MainActivity so screens are rebuilt in the new language.
        MainActivity.relaunch(ChangeLanguageActivity.this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // isUpLoadTime comes from the base class and makes the duration report happen only on the
        // first resume of this instance.
        if (!isUpLoadTime) {
            isUpLoadTime = true;
            Analytics.reportDuration(20000011L, 7, System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public void initViews() {
        int left = Color.parseColor("#f52e69");
        int right = Color.parseColor("#ff2122");
        GradientDrawable bg = DrawableUtil.createGradientDrawable(this,
                new int[]{left, right},
                GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, DensityUtils.dp2px(20));
        ViewHelper.setBackgroundDrawableKeepPadding(binding.sure, bg);

        binding.sureGroup.setOnClickListener(view -> {
            List<Response_1301.LangInfo> langList = languageAdapter.getSelectItems();
            if (langList == null || langList.isEmpty()) {
                // Each early return still calls trackViewOnClick, so the tap is tracked exactly
                // once whichever branch is taken.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (MmkvSpFactory.mmkvAvailable) {
                int languageId = MmkvSpFactory.getDefaultMmkv().getInt(LocaleUtils.KEY_LANGUAGE_ID, AppConfig.languageId);
                if (languageId == langList.get(0).langId) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
            if (!NetworkMonitor.isOnline(view.getContext())) {
                ToastHelper.enqueueShortResource(R.string.no_net_toast);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The selection event is only reported once every guard has passed and a switch is
            // really starting.
            Analytics.reportEvent(TrackPositionHelper.buildPositionModuleJson(40130100, langList.get(0).langName));

            showWait();
            LanguageSwitcher.switchLanguage(view.getContext(), new LanguageSwitcher.LanguageSwitchCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(boolean strResult, boolean picResult) {
                    // The new id is saved only when strResult is true; otherwise the stored
                    // language stays and onFinish just hides the wait indicator.
                    if (strResult) {
                        // The in-memory id is updated even without MMKV, so the running app
                        // reflects the switch although it is not persisted.
                        AppConfig.languageId = langList.get(0).langId;
                        if (MmkvSpFactory.mmkvAvailable) {
                            MmkvSpFactory.getDefaultMmkv().putInt(LocaleUtils.KEY_LANGUAGE_ID, langList.get(0).langId);
                            MmkvSpFactory.getDefaultMmkv().putLong("LAST_LANGUAGE_CHANGE_TIME", System.currentTimeMillis());
                            BookTextUtils.refreshLanguage();
                        }
                        LanguageChangeNotifier.notifyLanguageChanged();
                    }
                }

                @Override
                public void onFinish() {
                    // Balances the showWait call made before the switch started.
                    hideWait();
                }
            }, langList.get(0).langId);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        languageAdapter = new ChangeLanguageAdapter(this);
        // Item taps take the LangInfo stored in the view tag, make it the selection, redraw the
        // list and re-evaluate the button alpha.
        languageAdapter.setItemClickListener(v -> {
            Object object = v.getTag(R.id.style_click_wrap_data);
            if (object instanceof Response_1301.LangInfo) {
                languageAdapter.setSelectItem((Response_1301.LangInfo) object);
                languageAdapter.notifyDataSetChanged();
                refreshSureAlpha();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.languageList.setAdapter(languageAdapter);

        getViewModel(ChangeLanguageViewModel.class).loadLanguages();

        // LiveData hands the latest value to a newly registered observer, so a result set before
        // this line is still delivered.
        getViewModel(ChangeLanguageViewModel.class).getLanguageData().observe(this, data -> {
            if (data != null) {
                onLanguagesLoaded(data);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.activity_change_language_layout;
    }

}
