/*
 * A bottom dialog that lists fonts, marks the one in use and applies the font the user taps.
 * loadFonts adds a system-default entry at the front and inserts each available bundled asset font
 * after it. It then sets the download and selection flags and hands the list to the adapter.
 * Tapping a usable row stores the font in ReadSettings, notifies the listener, moves the selection
 * flag to that row and posts a SettingCommandTask on the list view through scheduleCommand.
 * scheduleCommand cancels a pending task only when it came from the same source.
 */
package com.tormelin.bookread.setting.read;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.color.ColorSchemeHelper;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.content.adapter.FontTypeAdapter;
import com.tormelin.content.response.GetFontInfoResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class FontChoicePage extends BaseDialog2<FontChoicePage.FontChoiceView> {
    private FontSelectListener listener;
    private FontTypeAdapter adapter;
    /**
     * The most recently scheduled command, kept so that a later call from the same source can
     * cancel it if it has not run yet.
     */
    private SettingCommandTask fontTask;

    public interface FontSelectListener extends FontTypeAdapter.FontSelectListener {
        void onFontSelected(GetFontInfoResponse.FontInfo font);
        void onSelectionChanged();
    }

    /**
     * The listener is also passed to the adapter, which receives the FontTypeAdapter callbacks
     * that this interface inherits.
     */
    public void setListener(FontSelectListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    public void scheduleCommand(String fontName, String from, long delay) {
        // A pending task is removed only when its source matches, compared case-insensitively. Two
        // quick taps from source "3" therefore send one command, while a pending task from any
        // other source still runs.
        if (fontTask != null && fontTask.sceneFrom.equalsIgnoreCase(from)) {
            getViewHolder().fontList.removeCallbacks(fontTask);
        }
        fontTask = new SettingCommandTask(fontName, "70030000", from);
        // The new task is stored even when the list view is missing, but in that case it is never
        // posted and never runs.
        if (getViewHolder().fontList != null) {
            getViewHolder().fontList.postDelayed(fontTask, delay);
        }
    }

    /**
     * Creates a font choice dialog.
     *
     * @param context The context of the dialog.
     */
    public FontChoicePage(final Context context) {
        super(context);
        adapter = new FontTypeAdapter(context);
        getViewHolder().fontList.setAdapter(adapter);
        getViewHolder().fontList.setOnItemClickListener((parent, view, position, id) -> {
            // The row's item is read from the view tag under adapter_date_tag. A row without a
            // FontInfo tag is ignored, although the click is still tracked at the end.
            Object tag = view.getTag(R.id.adapter_date_tag);
            if (tag instanceof GetFontInfoResponse.FontInfo) {
                GetFontInfoResponse.FontInfo item = (GetFontInfoResponse.FontInfo) tag;
                String fontEngName = item.fontName;
                // A font is applied only when its file is available, its name matches the
                // default-scheme label, or it is the system default entry. For any other row the
                // tap is only tracked.
                if (ColorSchemeHelper.isFontAvailable(fontEngName)
                        || fontEngName.equalsIgnoreCase(context.getString(R.string.otherSetting_label_defaultScheme))
                        || item.isSysDefault) {
                    // Source "3" with zero delay posts the command to run on a later pass of the
                    // main loop, not inline.
                    scheduleCommand(fontEngName, "3", 0L);
                    ReadSettings.getInstance().setFontName(fontEngName);
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                    // The match is by identity (==), so only the tapped instance ends up selected,
                    // even if two entries share a font name.
                    for (GetFontInfoResponse.FontInfo font : adapter.getDataList()) {
                        if (font == item) {
                            font.isSel = true;
                        } else {
                            font.isSel = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
    }

    /**
     * Changes the caller's list in place and then gives that same list to the adapter.
     */
    public void loadFonts(ArrayList<GetFontInfoResponse.FontInfo> fontList) {
        // Add system default font option
        GetFontInfoResponse.FontInfo posInfo = new GetFontInfoResponse.FontInfo();
        posInfo.showName = context.getString(R.string.default_font_name_1);
        posInfo.fontName = ColorSchemeHelper.DEFAULT_FONT_NAME;
        posInfo.isSysDefault = true;
        fontList.add(0, posInfo);

        String curFontName = ReadSettings.getInstance().getFontName();

        String[] fontArray = AppCommonUtils.listFontAssets();
        // index never increases, so each available asset font is inserted at position 1, and later
        // assets come before earlier ones. For example, assets A and B give the order default, B,
        // A, then the fonts that were passed in.
        int index = 1;
        for (String fontFileName : fontArray) {
            if (ColorSchemeHelper.isFontAvailable(fontFileName)) {
                // The display name is the file name up to its first dot, e.g. "Serif.ttf" gives
                // "Serif".
                String fontName = fontFileName.split("\\.")[0];
                GetFontInfoResponse.FontInfo font = new GetFontInfoResponse.FontInfo();
                font.fontName = fontFileName;
                font.showName = fontName;
                String day = ReadSettings.getInstance().isDayMode() ? "_day" : "_night";
                // Looks up a preview drawable named after the lowercased name plus the mode
                // suffix, e.g. "serif_day". getIdentifier returns 0 when no such drawable exists.
                font.localRes = context.getResources().getIdentifier(fontName.toLowerCase() + day,
                        "drawable", context.getPackageName());
                fontList.add(index, font);
            }
        }
        // download follows file availability and is forced true for the default name. A row is
        // marked selected when its name matches the saved font case-insensitively and it is either
        // the default or downloaded. This loop only sets isSel to true; it never clears a flag
        // that is already set.
        for (int i = 0; i < fontList.size(); i++) {
            GetFontInfoResponse.FontInfo font = fontList.get(i);
            font.download = ColorSchemeHelper.isFontAvailable(font.fontName);
            if (font.fontName.equalsIgnoreCase(ColorSchemeHelper.DEFAULT_FONT_NAME)) {
                font.download = true;
            }
            if (font.fontName.equalsIgnoreCase(curFontName) && font.fontName.equalsIgnoreCase(ColorSchemeHelper.DEFAULT_FONT_NAME)) {
                font.isSel = true;
            } else if(font.fontName.equalsIgnoreCase(curFontName) && font.download) {
                font.isSel = true;
            }
        }

        boolean hasSel = false;
        for (int i = 0; i < fontList.size(); i++) {
            GetFontInfoResponse.FontInfo font = fontList.get(i);
            if (font.isSel) {
                hasSel = true;
                break;
            }
        }
        // If nothing matched, for example because the saved font is no longer available, the
        // prepended default entry is selected.
        if (!hasSel) {
            posInfo.isSel = true;
        }

        // Refresh the font list with updated font information
        adapter.setDataList(fontList);
    }

    @Override
    protected FontChoiceView createViewHolder() {
        return new FontChoiceView();
    }

    @Override
    protected View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.font_type_choice_layout, null);
    }

    public static class FontChoiceView extends ThemedPanel {
        ListView fontList;
        TextView titleView;

        @Override
        public void bindView(View v) {
            super.bindView(v);
            // Text colour follows ReadSettings day mode, while the background set by
            // super.bindView follows ThemedPanel.isDayMode.
            boolean isDayMode = ReadSettings.getInstance().isDayMode();
            fontList = v.findViewById(R.id.font_type_list);
            titleView = v.findViewById(R.id.title_font_style);
            titleView.setTextColor(isDayMode ? ResourceUtils.getColor(R.color.uniform_text_1) : ColorUtil.applyAlpha(Color.WHITE,(float) 0.87));
        }
    }
}
