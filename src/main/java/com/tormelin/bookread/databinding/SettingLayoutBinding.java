/*
 * Holds typed references to the views of the setting_layout resource, so callers reach each widget
 * through a field instead of their own findViewById lookups. An instance comes from inflate, which
 * inflates the layout and optionally adds it to a parent, or from bind on a view tree that is
 * already inflated. Both paths end in bind, which looks up every required view by ID in a fixed
 * order and hands them all to the private constructor. If a lookup finds nothing, bind throws a
 * NullPointerException naming the first missing field, so every view field of a finished instance
 * is non-null. getRoot returns the LinearLayout that bind was given.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot. The view fields are
 * final and set once in the constructor, so an instance refers to the same views for its whole
 * lifetime.
 */
public final class SettingLayoutBinding implements ViewBinding {
    /**
     * The root passed to bind, stored after a cast to LinearLayout and exposed only through
     * getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Each public field is filled from the view with the matching ID under the root. Because bind
     * checks every lookup before constructing, none of these fields is null once an instance
     * exists.
     */
    public final Button backDefaultSetting;

    public final ImageView checkboxDownloadAnimation;

    public final ImageView checkboxDownloadSound;

    public final FrameLayout container;

    /**
     * First of five TextViews, eyeStrain1 to eyeStrain5, read from eye_strain_1 to eye_strain_5 in
     * numeric order. They are separate fields, so code that treats them as a group has to list all
     * five itself.
     */
    public final TextView eyeStrain1;

    public final TextView eyeStrain2;

    public final TextView eyeStrain3;

    public final TextView eyeStrain4;

    public final TextView eyeStrain5;

    /**
     * Held beside fontSpacingValue. The binding only stores both references and does nothing to
     * tie the SeekBar's progress to the TextView's text; any such link has to be set up by the
     * caller.
     */
    public final SeekBar fontSpacingSeekbar;

    public final TextView fontSpacingValue;

    public final TextView fontStyleValue;

    public final TextView fontTypeValue;

    public final LinearLayout labelFontSpacing;

    public final LinearLayout labelFontStyle;

    public final LinearLayout labelFontType;

    public final LinearLayout labelLineSpacing;

    public final LinearLayout labelSoundSetting;

    public final LinearLayout layoutClearCache;

    /**
     * Stored next to lineSpacingValue in the same way, with no link between the two made here.
     */
    public final SeekBar lineSpacingSeekbar;

    public final TextView lineSpacingValue;

    /**
     * Typed as NavigationBar from com.tormelin.common.view. The view under this ID must be that
     * class or a subclass, or the typed assignment in bind fails with a ClassCastException rather
     * than the missing-view exception.
     */
    public final NavigationBar navigationBar;

    public final LinearLayout panelDownloadAnimation;

    public final LinearLayout panelDownloadSound;

    public final LinearLayout panelEyeStrain;

    public final LinearLayout panelKeepScreenOn;

    public final LinearLayout panelPageSetting;

    public final LinearLayout panelPageTurnAnim;

    public final LinearLayout panelScreenOrientation;

    public final LinearLayout readSettingLayout;

    /**
     * Four TextViews read from screen_on_1 to screen_on_4 and held as separate fields, like the
     * eye_strain group.
     */
    public final TextView screenOn1;

    public final TextView screenOn2;

    public final TextView screenOn3;

    public final TextView screenOn4;

    /**
     * Three TextViews read from screen_orientation_1 to screen_orientation_3 in that order.
     */
    public final TextView screenOrientation1;

    public final TextView screenOrientation2;

    public final TextView screenOrientation3;

    public final TextView soundTypeValue;

    /**
     * Typed as TextDemoPanel from the text.textpanel package, so the same type rule as for
     * navigationBar applies to the textDemoPanel ID.
     */
    public final TextDemoPanel textDemoPanel;

    public final TextView textEyeStrain;

    public final TextView textKeepScreenOn;

    public final TextView textOrientation;

    /**
     * The only ScrollView field; the layout must declare theme_setting_origin_layout as a
     * ScrollView or subclass for bind to succeed.
     */
    public final ScrollView themeSettingOriginLayout;

    /**
     * Four TextViews read from turn_page_no_tv, turn_page_sim_tv, turn_page_sli_tv and
     * turn_page_ud_tv, exposed under the field names as they stand.
     */
    public final TextView turnPageNoTv;

    public final TextView turnPageSimTv;

    public final TextView turnPageSliTv;

    public final TextView turnPageUdTv;

    public final LinearLayout typesetSettingLayout;

    /**
     * Declared as plain View, so any widget type under view_sound_setting_div is accepted and only
     * its absence can make bind fail.
     */
    public final View viewSoundSettingDiv;

    /**
     * Private, so bind is the only way to build an instance, and bind has already rejected null
     * views. The parameter order must match the call in bind exactly. Many parameters share a
     * type, so swapping two TextView arguments would still compile but would store each view in
     * the other's field.
     */
    private SettingLayoutBinding(LinearLayout rootView, Button backDefaultSetting,
            ImageView checkboxDownloadAnimation, ImageView checkboxDownloadSound,
            FrameLayout container, TextView eyeStrain1, TextView eyeStrain2, TextView eyeStrain3,
            TextView eyeStrain4, TextView eyeStrain5, SeekBar fontSpacingSeekbar,
            TextView fontSpacingValue, TextView fontStyleValue, TextView fontTypeValue,
            LinearLayout labelFontSpacing, LinearLayout labelFontStyle, LinearLayout labelFontType,
            LinearLayout labelLineSpacing, LinearLayout labelSoundSetting, LinearLayout layoutClearCache,
            SeekBar lineSpacingSeekbar, TextView lineSpacingValue, NavigationBar navigationBar,
            LinearLayout panelDownloadAnimation, LinearLayout panelDownloadSound,
            LinearLayout panelEyeStrain, LinearLayout panelKeepScreenOn,
            LinearLayout panelPageSetting, LinearLayout panelPageTurnAnim,
            LinearLayout panelScreenOrientation, LinearLayout readSettingLayout, TextView screenOn1,
            TextView screenOn2, TextView screenOn3, TextView screenOn4,
            TextView screenOrientation1, TextView screenOrientation2, TextView screenOrientation3,
            TextView soundTypeValue, TextDemoPanel textDemoPanel, TextView textEyeStrain,
            TextView textKeepScreenOn, TextView textOrientation, ScrollView themeSettingOriginLayout,
            TextView turnPageNoTv, TextView turnPageSimTv, TextView turnPageSliTv,
            TextView turnPageUdTv, LinearLayout typesetSettingLayout, View viewSoundSettingDiv) {
      // Stores the root unchecked; bind has already cast it, so a root of the wrong type never
      // gets this far.
      this.rootView = rootView;
      this.backDefaultSetting = backDefaultSetting;
      this.checkboxDownloadAnimation = checkboxDownloadAnimation;
      this.checkboxDownloadSound = checkboxDownloadSound;
      this.container = container;
      this.eyeStrain1 = eyeStrain1;
      this.eyeStrain2 = eyeStrain2;
      this.eyeStrain3 = eyeStrain3;
      this.eyeStrain4 = eyeStrain4;
      this.eyeStrain5 = eyeStrain5;
      this.fontSpacingSeekbar = fontSpacingSeekbar;
      this.fontSpacingValue = fontSpacingValue;
      this.fontStyleValue = fontStyleValue;
      this.fontTypeValue = fontTypeValue;
      this.labelFontSpacing = labelFontSpacing;
      this.labelFontStyle = labelFontStyle;
      this.labelFontType = labelFontType;
      this.labelLineSpacing = labelLineSpacing;
      this.labelSoundSetting = labelSoundSetting;
      this.layoutClearCache = layoutClearCache;
      this.lineSpacingSeekbar = lineSpacingSeekbar;
      this.lineSpacingValue = lineSpacingValue;
      this.navigationBar = navigationBar;
      this.panelDownloadAnimation = panelDownloadAnimation;
      this.panelDownloadSound = panelDownloadSound;
      this.panelEyeStrain = panelEyeStrain;
      this.panelKeepScreenOn = panelKeepScreenOn;
      this.panelPageSetting = panelPageSetting;
      this.panelPageTurnAnim = panelPageTurnAnim;
      this.panelScreenOrientation = panelScreenOrientation;
      this.readSettingLayout = readSettingLayout;
      this.screenOn1 = screenOn1;
      this.screenOn2 = screenOn2;
      this.screenOn3 = screenOn3;
      this.screenOn4 = screenOn4;
      this.screenOrientation1 = screenOrientation1;
      this.screenOrientation2 = screenOrientation2;
      this.screenOrientation3 = screenOrientation3;
      this.soundTypeValue = soundTypeValue;
      this.textDemoPanel = textDemoPanel;
      this.textEyeStrain = textEyeStrain;
      this.textKeepScreenOn = textKeepScreenOn;
      this.textOrientation = textOrientation;
      this.themeSettingOriginLayout = themeSettingOriginLayout;
      this.turnPageNoTv = turnPageNoTv;
      this.turnPageSimTv = turnPageSimTv;
      this.turnPageSliTv = turnPageSliTv;
      this.turnPageUdTv = turnPageUdTv;
      this.typesetSettingLayout = typesetSettingLayout;
      this.viewSoundSettingDiv = viewSoundSettingDiv;
    }

    /**
     * Returns the narrower LinearLayout type, which the Java covariant return rule allows against
     * the View declared by ViewBinding, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Passing a null parent and false means the root's layout parameters are not resolved against
     * any container and the view is not attached. The caller must add the returned root to a
     * window or parent itself.
     */
    public static SettingLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null it supplies the layout parameters for the root element even if
     * attachToParent is false.
     */
    public static SettingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
      // Inflates with attachment always off and attaches by hand below. When asked to attach,
      // LayoutInflater returns the parent rather than the inflated root, and bind needs the
      // layout's own root to find its views and cast it to LinearLayout.
      View root = inflater.inflate(R.layout.setting_layout, parent, false);
      // With attachToParent true and a null parent, parent.addView throws a NullPointerException,
      // and the layout is then never bound.
      if (attachToParent) {
        parent.addView(root);
      }
      // Binding runs after any attach, so a missing view throws only after the root has already
      // been added to the parent.
      return bind(root);
    }

    /**
     * Works on any view whose subtree holds all the required IDs. The root must itself be a
     * LinearLayout, because the cast happens at construction.
     */
    public static SettingLayoutBinding bind(View rootView) {
      // The first view that is not found is reported by its field name.
      int id;
      // Set to the field name before each lookup, so when a break leaves the block it still holds
      // the name of the lookup that failed.
      String missingId;
      // A labeled block instead of a chain of nested ifs: every failed check breaks past the
      // return and falls to the single throw at the end. The normal exit is the return inside the
      // block.
      missingId: {
        // Lookups run in alphabetical field order, and only the first failure is reported. If both
        // back_default_setting and navigationBar were absent, the exception would name
        // backDefaultSetting, and navigationBar would not be looked up at all.
        id = R.id.back_default_setting;
        missingId = "backDefaultSetting";
        // findViewById searches the root and all its descendants and returns a match of any type.
        // The assignment to a Button then casts, so a present view of another type raises a
        // ClassCastException here instead of going through the null check.
        Button backDefaultSetting = rootView.findViewById(id);
        if (backDefaultSetting == null) {
          break missingId;
        }

        id = R.id.checkbox_download_animation;
        missingId = "checkboxDownloadAnimation";
        ImageView checkboxDownloadAnimation = rootView.findViewById(id);
        if (checkboxDownloadAnimation == null) {
          break missingId;
        }

        id = R.id.checkbox_download_sound;
        missingId = "checkboxDownloadSound";
        ImageView checkboxDownloadSound = rootView.findViewById(id);
        if (checkboxDownloadSound == null) {
          break missingId;
        }

        id = R.id.container;
        missingId = "container";
        FrameLayout container = rootView.findViewById(id);
        if (container == null) {
          break missingId;
        }

        id = R.id.eye_strain_1;
        missingId = "eyeStrain1";
        TextView eyeStrain1 = rootView.findViewById(id);
        if (eyeStrain1 == null) {
          break missingId;
        }

        id = R.id.eye_strain_2;
        missingId = "eyeStrain2";
        TextView eyeStrain2 = rootView.findViewById(id);
        if (eyeStrain2 == null) {
          break missingId;
        }

        id = R.id.eye_strain_3;
        missingId = "eyeStrain3";
        TextView eyeStrain3 = rootView.findViewById(id);
        if (eyeStrain3 == null) {
          break missingId;
        }

        id = R.id.eye_strain_4;
        missingId = "eyeStrain4";
        TextView eyeStrain4 = rootView.findViewById(id);
        if (eyeStrain4 == null) {
          break missingId;
        }

        id = R.id.eye_strain_5;
        missingId = "eyeStrain5";
        TextView eyeStrain5 = rootView.findViewById(id);
        if (eyeStrain5 == null) {
          break missingId;
        }

        id = R.id.font_spacing_seekbar;
        missingId = "fontSpacingSeekbar";
        SeekBar fontSpacingSeekbar = rootView.findViewById(id);
        if (fontSpacingSeekbar == null) {
          break missingId;
        }

        id = R.id.font_spacing_value;
        missingId = "fontSpacingValue";
        TextView fontSpacingValue = rootView.findViewById(id);
        if (fontSpacingValue == null) {
          break missingId;
        }

        id = R.id.font_style_value;
        missingId = "fontStyleValue";
        TextView fontStyleValue = rootView.findViewById(id);
        if (fontStyleValue == null) {
          break missingId;
        }

        id = R.id.font_type_value;
        missingId = "fontTypeValue";
        TextView fontTypeValue = rootView.findViewById(id);
        if (fontTypeValue == null) {
          break missingId;
        }

        id = R.id.label_font_spacing;
        missingId = "labelFontSpacing";
        LinearLayout labelFontSpacing = rootView.findViewById(id);
        if (labelFontSpacing == null) {
          break missingId;
        }

        id = R.id.label_font_style;
        missingId = "labelFontStyle";
        LinearLayout labelFontStyle = rootView.findViewById(id);
        if (labelFontStyle == null) {
          break missingId;
        }

        id = R.id.label_font_type;
        missingId = "labelFontType";
        LinearLayout labelFontType = rootView.findViewById(id);
        if (labelFontType == null) {
          break missingId;
        }

        id = R.id.label_line_spacing;
        missingId = "labelLineSpacing";
        LinearLayout labelLineSpacing = rootView.findViewById(id);
        if (labelLineSpacing == null) {
          break missingId;
        }

        id = R.id.label_sound_setting;
        missingId = "labelSoundSetting";
        LinearLayout labelSoundSetting = rootView.findViewById(id);
        if (labelSoundSetting == null) {
          break missingId;
        }

        id = R.id.layout_clear_cache;
        missingId = "layoutClearCache";
        LinearLayout layoutClearCache = rootView.findViewById(id);
        if (layoutClearCache == null) {
          break missingId;
        }

        id = R.id.line_spacing_seekbar;
        missingId = "lineSpacingSeekbar";
        SeekBar lineSpacingSeekbar = rootView.findViewById(id);
        if (lineSpacingSeekbar == null) {
          break missingId;
        }

        id = R.id.line_spacing_value;
        missingId = "lineSpacingValue";
        TextView lineSpacingValue = rootView.findViewById(id);
        if (lineSpacingValue == null) {
          break missingId;
        }

        // The resource ID here is camelCase and matches the field name exactly, unlike the
        // snake_case IDs around it. Renaming it in the layout would need the same change here.
        id = R.id.navigationBar;
        missingId = "navigationBar";
        NavigationBar navigationBar = rootView.findViewById(id);
        if (navigationBar == null) {
          break missingId;
        }

        id = R.id.panel_download_animation;
        missingId = "panelDownloadAnimation";
        LinearLayout panelDownloadAnimation = rootView.findViewById(id);
        if (panelDownloadAnimation == null) {
          break missingId;
        }

        id = R.id.panel_download_sound;
        missingId = "panelDownloadSound";
        LinearLayout panelDownloadSound = rootView.findViewById(id);
        if (panelDownloadSound == null) {
          break missingId;
        }

        id = R.id.panel_eye_strain;
        missingId = "panelEyeStrain";
        LinearLayout panelEyeStrain = rootView.findViewById(id);
        if (panelEyeStrain == null) {
          break missingId;
        }

        id = R.id.panel_keep_screen_on;
        missingId = "panelKeepScreenOn";
        LinearLayout panelKeepScreenOn = rootView.findViewById(id);
        if (panelKeepScreenOn == null) {
          break missingId;
        }

        id = R.id.panel_page_setting;
        missingId = "panelPageSetting";
        LinearLayout panelPageSetting = rootView.findViewById(id);
        if (panelPageSetting == null) {
          break missingId;
        }

        id = R.id.panel_page_turn_anim;
        missingId = "panelPageTurnAnim";
        LinearLayout panelPageTurnAnim = rootView.findViewById(id);
        if (panelPageTurnAnim == null) {
          break missingId;
        }

        id = R.id.panel_screen_orientation;
        missingId = "panelScreenOrientation";
        LinearLayout panelScreenOrientation = rootView.findViewById(id);
        if (panelScreenOrientation == null) {
          break missingId;
        }

        id = R.id.read_setting_layout;
        missingId = "readSettingLayout";
        LinearLayout readSettingLayout = rootView.findViewById(id);
        if (readSettingLayout == null) {
          break missingId;
        }

        id = R.id.screen_on_1;
        missingId = "screenOn1";
        TextView screenOn1 = rootView.findViewById(id);
        if (screenOn1 == null) {
          break missingId;
        }

        id = R.id.screen_on_2;
        missingId = "screenOn2";
        TextView screenOn2 = rootView.findViewById(id);
        if (screenOn2 == null) {
          break missingId;
        }

        id = R.id.screen_on_3;
        missingId = "screenOn3";
        TextView screenOn3 = rootView.findViewById(id);
        if (screenOn3 == null) {
          break missingId;
        }

        id = R.id.screen_on_4;
        missingId = "screenOn4";
        TextView screenOn4 = rootView.findViewById(id);
        if (screenOn4 == null) {
          break missingId;
        }

        id = R.id.screen_orientation_1;
        missingId = "screenOrientation1";
        TextView screenOrientation1 = rootView.findViewById(id);
        if (screenOrientation1 == null) {
          break missingId;
        }

        id = R.id.screen_orientation_2;
        missingId = "screenOrientation2";
        TextView screenOrientation2 = rootView.findViewById(id);
        if (screenOrientation2 == null) {
          break missingId;
        }

        id = R.id.screen_orientation_3;
        missingId = "screenOrientation3";
        TextView screenOrientation3 = rootView.findViewById(id);
        if (screenOrientation3 == null) {
          break missingId;
        }

        id = R.id.sound_type_value;
        missingId = "soundTypeValue";
        TextView soundTypeValue = rootView.findViewById(id);
        if (soundTypeValue == null) {
          break missingId;
        }

        // Same camelCase ID convention as navigationBar. The lookup also casts to TextDemoPanel,
        // so a plain TextView under this ID fails by cast rather than by the null check.
        id = R.id.textDemoPanel;
        missingId = "textDemoPanel";
        TextDemoPanel textDemoPanel = rootView.findViewById(id);
        if (textDemoPanel == null) {
          break missingId;
        }

        id = R.id.text_eye_strain;
        missingId = "textEyeStrain";
        TextView textEyeStrain = rootView.findViewById(id);
        if (textEyeStrain == null) {
          break missingId;
        }

        id = R.id.text_keep_screen_on;
        missingId = "textKeepScreenOn";
        TextView textKeepScreenOn = rootView.findViewById(id);
        if (textKeepScreenOn == null) {
          break missingId;
        }

        id = R.id.text_orientation;
        missingId = "textOrientation";
        TextView textOrientation = rootView.findViewById(id);
        if (textOrientation == null) {
          break missingId;
        }

        id = R.id.theme_setting_origin_layout;
        missingId = "themeSettingOriginLayout";
        ScrollView themeSettingOriginLayout = rootView.findViewById(id);
        if (themeSettingOriginLayout == null) {
          break missingId;
        }

        id = R.id.turn_page_no_tv;
        missingId = "turnPageNoTv";
        TextView turnPageNoTv = rootView.findViewById(id);
        if (turnPageNoTv == null) {
          break missingId;
        }

        id = R.id.turn_page_sim_tv;
        missingId = "turnPageSimTv";
        TextView turnPageSimTv = rootView.findViewById(id);
        if (turnPageSimTv == null) {
          break missingId;
        }

        id = R.id.turn_page_sli_tv;
        missingId = "turnPageSliTv";
        TextView turnPageSliTv = rootView.findViewById(id);
        if (turnPageSliTv == null) {
          break missingId;
        }

        id = R.id.turn_page_ud_tv;
        missingId = "turnPageUdTv";
        TextView turnPageUdTv = rootView.findViewById(id);
        if (turnPageUdTv == null) {
          break missingId;
        }

        id = R.id.typeset_setting_layout;
        missingId = "typesetSettingLayout";
        LinearLayout typesetSettingLayout = rootView.findViewById(id);
        if (typesetSettingLayout == null) {
          break missingId;
        }

        // Because the local is typed View, no cast can fail here; only a null result stops the
        // binding.
        id = R.id.view_sound_setting_div;
        missingId = "viewSoundSettingDiv";
        View viewSoundSettingDiv = rootView.findViewById(id);
        if (viewSoundSettingDiv == null) {
          break missingId;
        }

        // Reached only when all lookups succeeded. The cast of rootView to LinearLayout comes
        // last, so a root of another type raises a ClassCastException after every child was found,
        // not the missing-view exception.
        return new SettingLayoutBinding((LinearLayout) rootView, backDefaultSetting,
            checkboxDownloadAnimation, checkboxDownloadSound, container, eyeStrain1, eyeStrain2,
            eyeStrain3, eyeStrain4, eyeStrain5, fontSpacingSeekbar, fontSpacingValue,
            fontStyleValue, fontTypeValue, labelFontSpacing, labelFontStyle, labelFontType,
            labelLineSpacing, labelSoundSetting, layoutClearCache, lineSpacingSeekbar,
            lineSpacingValue, navigationBar, panelDownloadAnimation, panelDownloadSound,
            panelEyeStrain, panelKeepScreenOn, panelPageSetting, panelPageTurnAnim,
            panelScreenOrientation, readSettingLayout, screenOn1, screenOn2, screenOn3, screenOn4,
            screenOrientation1, screenOrientation2, screenOrientation3, soundTypeValue,
            textDemoPanel, textEyeStrain, textKeepScreenOn, textOrientation,
            themeSettingOriginLayout, turnPageNoTv, turnPageSimTv, turnPageSliTv, turnPageUdTv,
            typesetSettingLayout, viewSoundSettingDiv);
      }
      // Reached only through a break. The message carries the field name, not the resource name: a
      // missing line_spacing_value gives "Missing required view with ID: lineSpacingValue".
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
