/*
 * Shows an optional continue card inside a parent view, inflated lazily from a ViewStub.
 * showContinueInfo decides visibility from the response and fills the title, message, optional
 * reward badge and the action's link; setupViews runs once, right after inflation, to style the
 * card and wire the action button. Pressing the action dispatches the stored link when it is not
 * blank, tells the listener to cancel and reports the click.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.read.Response_400262;
import com.tormelin.bookread.R;
import com.tormelin.bookread.databinding.ExitReadingLayoutContineBinding;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.common.NightModeHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.ActionDispatcher;
import com.tormelin.commonlib.view.TextStyleUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExitReadingContinuePanel {

    View panel = null;

    ViewStub continueStub = null;
    ExitReadingLayoutContineBinding binding;
    private ExitReadingPopupWindow.ExitReadingListener listener;

    public ExitReadingContinuePanel(View parent,
                                    ExitReadingPopupWindow.ExitReadingListener listener
    ) {
        // Only the stub is looked up here; the card is inflated by the first response that should
        // show it.
        continueStub = parent.findViewById(R.id.panel_continue_stub);

        this.listener = listener;
    }

    private void setupViews() {
        ReadSettings instance=ReadSettings.getInstance();
        final Context context = panel.getContext();
        boolean dayMode = instance.isDayMode();

        // Night mode and corner styling are applied once at inflation, so a later day or night
        // switch does not restyle these views.
        NightModeHelper.setNightMode(panel, dayMode ? 0 : 1);

        ViewHelper.setRoundCornersDp(binding.action, 16f);
        ViewHelper.setRoundCornersDp(binding.addPoints, 13f);
        ViewHelper.setRoundCornersDp(panel, 8f);

        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The link is read from the view tag at click time, so it is the one set by the
                // latest showContinueInfo.
                String link = (String) v.getTag(R.id.style_click_wrap_data);
                if (!StringUtils.isBlank(link)) {
                    ActionDispatcher.from(context).execute(link);
                }
                if (listener != null) {
                    listener.onCancel();
                }
                Analytics.reportClick(TrackPositionHelper.buildJsonFromPairs(
                        new String[]{"position", "moduleid", "modulename", "serial", "style"},
                        new Object[]{50010401, "", "", 0, 1}));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showContinueInfo(Response_400262 response) {
        Response_400262.JiFenInfo fen = response == null ? null : response.jiFenInfo;
        // Shown only when the response and its jiFenInfo exist and showType is 1; any other case
        // hides an already inflated card.
        boolean show = fen != null && response.showType == 1;

        if (show && panel == null) {
            View stub = continueStub.inflate();
            binding = ExitReadingLayoutContineBinding.bind(stub);
            panel = stub;
            setupViews();
        }
        // Binding is null when no response has ever qualified, so the stub stays uninflated and
        // there is nothing to hide.
        if (binding != null) {
            binding.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                boolean dayMode = ReadSettings.getInstance().isDayMode();

                final Context context = binding.getRoot().getContext();
                // The highlight colour is picked from the current mode on each call, unlike the
                // styling done in setupViews.
                binding.title.setText(TextStyleUtils.highlight(context, fen.title, ResourceUtils.getColor(dayMode ? R.color.high_light_text_color : R.color.high_light_text_color_night)));
                binding.msg.setText(fen.subTitle);
                boolean hasReward = !StringUtils.isBlank(fen.addReward);
                // A blank reward text hides the badge instead of showing an empty one.
                binding.addPoints.setVisibility(hasReward ? View.VISIBLE : View.GONE);
                if (hasReward) {
                    binding.addPoints.setText(fen.addReward);
                }
                binding.action.setTag(R.id.style_click_wrap_data, fen.link);
            }
        }
    }
}
