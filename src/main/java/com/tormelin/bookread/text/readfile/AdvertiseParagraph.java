/*
 * Shows a paragraph-sized ad slot on a reader page. A placeholder image with a rounded background
 * stays until an ad loads. On attach, and only when MiscUtils.isLargeScreen() holds, it reports an
 * exposure event, then asks AdvertiseManager to show banner ads in the container. The module name
 * and placement depend on whether the paragraph starts at or before position 0. When an ad loads,
 * the placeholder is cleared, the paragraph is marked as loaded and the background is recolored. A
 * "remove ad" panel is also shown when the server data allows it. Its click opens the remove-ad
 * action. Detaching clears the container and the click listener. The copy constructor shares views
 * and data with the source.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.AdvertiseManager.AdvertiseItem;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.advertise.app.AdUnitMapper;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.text.textpanel.LayoutMetrics;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.content.response.DelAdInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

import com.tormelin.commonlib.common.ActivityUtils;
public class AdvertiseParagraph extends PageViewBase<FrameLayout> {
    private FrameLayout adLayout;
    private FrameLayout adContainer;
    private ImageView defaultBgView;

    private View removeAdPanel;
    private TextView removeAdView;
    /**
     * Read by applyNightMode to choose the night background. prepareView resets it to false and
     * showRemoveAdPanel sets it to true.
     */
    private boolean adLoaded = false;
    private AdvertiseData adData;

    /**
     * adItems feed both the banner request and the joined unit ids in analytics; delAdInfo
     * controls the remove-ad panel.
     */
    public static class AdvertiseData {
        public List<AdvertiseItem> adItems;
        public DelAdInfo delAdInfo;
    }

    public AdvertiseParagraph(
            Context context, StringBuffer title, AdvertiseData advertiseParaData,
            BaseTypesetter typesetter
    ) {
        super(context, title, typesetter.getWidth());

        adData = advertiseParaData;

        adContainer = view.findViewById(R.id.ad_container);

        defaultBgView = view.findViewById(R.id.default_bg);
        // Starts with the not-loaded background until an ad reports a load.
        resetBackground();

        removeAdView = view.findViewById(R.id.remove_ad);
        removeAdPanel = view.findViewById(R.id.panel_remove_ad);

        // Black at 65% opacity with 3dp corners, so the white text and arrow stay readable over
        // the ad.
        ViewCompat.setBackground(
                removeAdPanel,
                DrawableUtil.createRoundRectDrawable(
                        removeAdPanel.getContext(),
                        ColorUtil.applyAlpha(Color.BLACK, 0.65F),
                        ReaderUtils.dpToPxInt(3)
                )
        );

        ImageView arrow = view.findViewById(R.id.arrow);
        arrow.setImageDrawable(ResourceUtils.getTintedDrawable(Color.WHITE, R.drawable.user_more_info_arrow));
    }

    /**
     * Runs on ad load, not only for the panel. The panel needs data, delAdInfo, isShowDelAd and a
     * non-blank remark. Its exposure is reported only when it becomes visible.
     */
    private void showRemoveAdPanel() {
        boolean showRemoveAdPanel =
                adData != null && adData.delAdInfo != null && adData.delAdInfo.isShowDelAd && !StringUtils.isBlank(adData.delAdInfo.delAdRemark);
        removeAdPanel.setVisibility(showRemoveAdPanel ? View.VISIBLE : View.GONE);

        if (showRemoveAdPanel) {
            removeAdView.setText(adData.delAdInfo.delAdRemark);
            NdActionHelper.reportSaExpose(adData.delAdInfo.delAdUrl);
        }

        defaultBgView.setImageDrawable(null);
        adLoaded = true;
        updateBackground(true);
    }

    private void resetBackground() {
        updateBackground(false);
    }

    /**
     * In day mode the color is the same whether or not an ad is loaded; only night mode tells the
     * two states apart.
     */
    private void updateBackground(boolean loaded) {
        int bgColor;

        if (ReadSettings.getInstance().isDayMode()) {
            bgColor = ColorUtil.applyAlpha(Color.WHITE, .45f);
        } else {
            bgColor = loaded ? Color.parseColor("#8C8C8D") : ColorUtil.applyAlpha(Color.WHITE, .2f);
        }

        ViewCompat.setBackground(defaultBgView, DrawableUtil.createRoundRectDrawable(defaultBgView.getContext(), bgColor, ReaderUtils.dpToPxInt(4)));
    }

    @Override
    protected boolean isVisibleByDefault() {
        return true;
    }

    @Override
    protected int getTopOffset(float leftHeight) {
        // Page-turn mode 0 puts the ad at the top with no offset.
        if (ReadSettings.getInstance().getPageTurnMode() == 0)
            return 0;

        // Centers a 400dp block in the remaining height, with at least 30dp. At density 1,
        // leftHeight 1000 gives (1000-400)/2 = 300; leftHeight 400 gives 0, so 30 is used.
        int heightOffset = ReaderUtils.dpToPxInt(400);
        return Math.max(
                ReaderUtils.dpToPxInt(30), (int) ((leftHeight - heightOffset) / 2f)
        );
    }

    @Override
    public void applyNightMode() {
        super.applyNightMode();

        // Reuses the loaded state so a mode switch after loading keeps the loaded background.
        updateBackground(adLoaded);
        AdvertiseManager.applyStyleChange(adContainer, !ReadSettings.getInstance().isDayMode());
    }

    @Override
    FrameLayout createView(Context context) {
        return (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_chapter_advertise, null);
    }

    @Override
    void prepareView(FrameLayout adView) {
        // Each preparation starts over in the not-loaded state with the default placeholder image.
        adLoaded = false;
        defaultBgView.setImageResource(R.drawable.icon_default_native_advertise);

        // 广告尺寸
        adView.setPadding(LayoutMetrics.paddingLeft, 0, LayoutMetrics.paddingRight, 0);
        // The ad width is the content width minus both side paddings; for example, 1080 - 48 - 48
        // = 984.
        int adContentWidth = (int) (getContentWidth() - LayoutMetrics.paddingLeft - LayoutMetrics.paddingRight);

        ViewGroup.LayoutParams lp = adView.getLayoutParams();
        // Existing layout params are updated in place, so a reused view gets the new width too.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(adContentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            adView.setLayoutParams(lp);
        } else {
            lp.width = adContentWidth;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void attachTo(ViewGroup container) {
        super.attachTo(container);
        if (MiscUtils.isLargeScreen()) {
            // onAdLoad reaches the paragraph through this weak reference and does nothing if it
            // has already been collected.
            final WeakReference<AdvertiseParagraph> paragraphRef = new WeakReference<>(this);
            List<AdvertiseItem> adItems = adData.adItems;

            // 上报广告曝光
            final String moduleName, adPlacement;
            final long position;
            // A start at or before 0 selects the in-page insert values; any later start selects
            // the chapter-end values.
            if (getStart() <= 0) {
                position = 50350300L;
                moduleName = "pageInsert";
                adPlacement = "page_native";
            } else {
                position = 50350100L;
                moduleName = "chapterEndNativeAd";
                adPlacement = "chapter_end_native";
            }
            // The request-side report passes all unit ids joined with 1; the exposure callback
            // later reports the single shown unit id with 2.
            Analytics.report(TrackPositionHelper.buildPositionJsonWithAdUnit(position, moduleName, AdUnitMapper.joinUnitIds(adItems), 1), null);

            Bundle bundle = AdvertiseManager.createPositionBundle(moduleName);
            // Adds the placement name to the bundle created for this module.
            bundle.putString("ad_placement", adPlacement);
            NormalAdvertiseListener normalAdvertiseListener = new NormalAdvertiseListener() {
                @Override
                public void onAdExposure(AdSdkType adIdType, AdType adType, String str, String adUnitId) {
                    // Reapplies theming to the newly shown ad, then checks whether it overflows
                    // the paragraph's height.
                    applyNightMode();

                    checkHeightOverflow();

                    Analytics.report(TrackPositionHelper.buildPositionJsonWithAdUnit(position, moduleName, adUnitId, 2), null);
                }

                @Override
                public void onAdLoad(AdSdkType adSdkType, AdType adType, String provider, String sspId) {
                    AdvertiseParagraph para = paragraphRef.get();
                    if (para != null) {
                        para.showRemoveAdPanel();
                    }
                }

                @Override
                public void onADClicked(AdSdkType adSdkType, AdType adType, String adAppId, String adUnitId) {
                }

                @Override
                public void onAdError(AdvertiseError error) {
                }
            };
            // Loading happens only when isLargeScreen (the ad-compatible device check) allows it. Otherwise the placeholder stays.
            AdvertiseManager.showBannerAds(adContainer, adItems, bundle, 0, normalAdvertiseListener);
        }

        removeAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks on the same view within 1000 ms are ignored; click tracking below still
                // runs for each one.
                if (com.tormelin.commonlib.utils.ClickUtils.canClick(v.hashCode(), 1000)) {
                    String delAdUrl =
                            adData != null && adData.delAdInfo != null ? adData.delAdInfo.delAdUrl : "";

                    // A blank or missing remove-ad URL makes the click do nothing.
                    if (!StringUtils.isBlank(delAdUrl)) {
                        // Adds request_code 178 to the action URL before the hosting activity
                        // executes it.
                        delAdUrl = NdActionHelper.addPara(delAdUrl, "request_code", 178);
                        ((BaseActivity) ActivityUtils.getActivity(removeAdView)).executeNdAction(delAdUrl);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each attach hides the panel; it reappears only through showRemoveAdPanel after an ad
        // loads.
        removeAdPanel.setVisibility(View.GONE);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removes the ad views and drops the click listener so the detached paragraph no longer
        // responds to clicks.
        AdvertiseManager.clearGroup(adContainer);
        removeAdView.setOnClickListener(null);
    }

    /**
     * The copy shares the source's view objects and data rather than new ones, and adLoaded starts
     * as false.
     */
    public AdvertiseParagraph(AdvertiseParagraph para) {
        super(para);

        adData = para.adData;
        adContainer = para.adContainer;
        defaultBgView = para.defaultBgView;

        removeAdView = para.removeAdView;
        removeAdPanel = para.removeAdPanel;
    }
}
