/*
 * Wraps a LinearLayout-rooted layout and exposes nine of its descendants: three Button views, four
 * LinearLayouts, a NavigationBar and a TextDemoPanel. Either inflate overload produces the tree
 * and passes it to bind. bind looks up each view by id in a fixed order and calls the private
 * constructor only when all nine are found. The fields are final and set once, so a binding holds
 * exactly the views of the tree it was built from.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;

public final class SettingfonttypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fondBoldSelected;

  @NonNull
  public final LinearLayout fontBold;

  @NonNull
  public final LinearLayout fontItaly;

  @NonNull
  public final Button fontItalySelected;

  @NonNull
  public final LinearLayout fontUnderline;

  @NonNull
  public final Button fontUnderlineSelected;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Found by id as a descendant of the root, so this is a separate LinearLayout from the one
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout settingFontType;

  @NonNull
  public final TextDemoPanel textDemoPanel;

  /**
   * The parameter order matches the lookup order in bind, and the constructor is private, so bind
   * is the only place in this class that creates a binding.
   */
  private SettingfonttypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button fondBoldSelected, @NonNull LinearLayout fontBold,
      @NonNull LinearLayout fontItaly, @NonNull Button fontItalySelected,
      @NonNull LinearLayout fontUnderline, @NonNull Button fontUnderlineSelected,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout settingFontType,
      @NonNull TextDemoPanel textDemoPanel) {
    this.rootView = rootView;
    this.fondBoldSelected = fondBoldSelected;
    this.fontBold = fontBold;
    this.fontItaly = fontItaly;
    this.fontItalySelected = fontItalySelected;
    this.fontUnderline = fontUnderline;
    this.fontUnderlineSelected = fontUnderlineSelected;
    this.navigationBar = navigationBar;
    this.settingFontType = settingFontType;
    this.textDemoPanel = textDemoPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingfonttypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingfonttypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false lets the root take layout parameters from parent
    // without being added to it. addView then attaches it only on request, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.settingfonttype_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingfonttypeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each of the nine lookups, so after a break it names the first absent
    // view. If navigationBar is missing, six lookups succeed, the seventh breaks, and the message
    // reports the navigationBar id.
    missingId: {
      id = R.id.fond_bold_selected;
      Button fondBoldSelected = ViewBindings.findChildViewById(rootView, id);
      if (fondBoldSelected == null) {
        break missingId;
      }

      id = R.id.font_bold;
      LinearLayout fontBold = ViewBindings.findChildViewById(rootView, id);
      if (fontBold == null) {
        break missingId;
      }

      id = R.id.font_italy;
      LinearLayout fontItaly = ViewBindings.findChildViewById(rootView, id);
      if (fontItaly == null) {
        break missingId;
      }

      id = R.id.font_italy_selected;
      Button fontItalySelected = ViewBindings.findChildViewById(rootView, id);
      if (fontItalySelected == null) {
        break missingId;
      }

      id = R.id.font_underline;
      LinearLayout fontUnderline = ViewBindings.findChildViewById(rootView, id);
      if (fontUnderline == null) {
        break missingId;
      }

      id = R.id.font_underline_selected;
      Button fontUnderlineSelected = ViewBindings.findChildViewById(rootView, id);
      if (fontUnderlineSelected == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.setting_font_type;
      LinearLayout settingFontType = ViewBindings.findChildViewById(rootView, id);
      if (settingFontType == null) {
        break missingId;
      }

      id = R.id.textDemoPanel;
      // If the view with this id is not a TextDemoPanel, the assignment throws ClassCastException
      // here rather than reaching the missing-view exception below.
      TextDemoPanel textDemoPanel = ViewBindings.findChildViewById(rootView, id);
      if (textDemoPanel == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast requires the layout root to be
      // a LinearLayout, otherwise it throws ClassCastException.
      return new SettingfonttypeLayoutBinding((LinearLayout) rootView, fondBoldSelected, fontBold,
          fontItaly, fontItalySelected, fontUnderline, fontUnderlineSelected, navigationBar,
          settingFontType, textDemoPanel);
    }
    // Reached only through a break. getResourceName turns the failing id into a readable name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
