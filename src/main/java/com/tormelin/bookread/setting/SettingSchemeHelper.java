package com.tormelin.bookread.setting;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.bookread.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour schemes the read settings offer: four day schemes and a night one, and which of
 * them the current settings show.
 */
public class SettingSchemeHelper {

    public static List<SchemeConfig> getSchemes() {
        List<SchemeConfig> list = new ArrayList<>();
        list.add(scheme(true, 0xFFF6F1E7, 0xFF333333, R.drawable.read_scheme_paper));
        list.add(scheme(true, 0xFFFFFFFF, 0xFF333333, R.drawable.read_scheme_white));
        list.add(scheme(true, 0xFFDCEBDA, 0xFF2E3A2C, R.drawable.read_scheme_green));
        list.add(scheme(true, 0xFFE9DFC7, 0xFF3A3025, R.drawable.read_scheme_sand));
        list.add(scheme(false, 0xFF1A1A1A, 0xFF7A7A7A, R.drawable.read_scheme_night));
        return list;
    }

    /** A plain colour scheme with its thumbnail (a dot of the page colour). */
    private static SchemeConfig scheme(boolean isDayMode, int bgCoverColor, int textColor, int thumbResource) {
        SchemeConfig config = new SchemeConfig(isDayMode, bgCoverColor, textColor);
        config.thumbResource = thumbResource;
        return config;
    }

    /** The scheme of list the settings show now, or null. */
    public static SchemeConfig getSelectedScheme(List<SchemeConfig> list) {
        if (list == null) {
            return null;
        }
        ReadSettings settings = ReadSettings.getInstance();
        String path = settings.getBackgroundImagePath();
        for (SchemeConfig config : list) {
            if (config.isDayMode != settings.isDayMode()) {
                continue;
            }
            if (!TextUtils.isEmpty(config.path)) {
                if (config.path.equals(path) && settings.getBackgroundMode() == 1) {
                    return config;
                }
            } else if (config.bgCoverColor == settings.getBackgroundColor()) {
                return config;
            }
        }
        return null;
    }

    /** A background was bought from the web page: the reader offers it from now on. */
    public static void refreshReadingState(Activity activity) {
        SchemeViewModel.notifySchemesChanged();
    }
}
