/*
 * Binds the layout_background_choose layout, whose top view must be a RelativeLayout, to eight
 * typed fields, including a custom TextDemoPanel. inflate inflates the layout and hands its root
 * to bind. bind looks up each view by id in field order and constructs the binding once all eight
 * are found. The first view that is not found stops the lookups and is named in a
 * NullPointerException. Each cast must match the view's type in the layout, or bind fails with a
 * ClassCastException instead.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;

public final class LayoutBackgroundChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton bg;

  @NonNull
  public final RadioButton font;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout pickerColor;

  @NonNull
  public final LinearLayout pickerPic;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TableLayout tablelayout;

  @NonNull
  public final TextDemoPanel textDraw;

  /**
   * Private; bind is the only caller, so all eight fields are non-null in any instance.
   */
  private LayoutBackgroundChooseBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton bg,
      @NonNull RadioButton font, @NonNull RelativeLayout main, @NonNull LinearLayout pickerColor,
      @NonNull LinearLayout pickerPic, @NonNull RadioGroup rg, @NonNull TableLayout tablelayout,
      @NonNull TextDemoPanel textDraw) {
    this.rootView = rootView;
    this.bg = bg;
    this.font = font;
    this.main = main;
    this.pickerColor = pickerColor;
    this.pickerPic = pickerPic;
    this.rg = rg;
    this.tablelayout = tablelayout;
    this.textDraw = textDraw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done afterwards so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.layout_background_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundChooseBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message
    String missingId;
    // Lookups run in field order, and each null lookup breaks out of the labeled block with
    // missingId naming it, skipping every later lookup.
    missingId: {
      missingId = "bg";
      RadioButton bg = (RadioButton) rootView.findViewById(R.id.bg);
      if (bg == null) {
        break missingId;
      }

      missingId = "font";
      RadioButton font = (RadioButton) rootView.findViewById(R.id.font);
      if (font == null) {
        break missingId;
      }

      missingId = "main";
      RelativeLayout main = (RelativeLayout) rootView.findViewById(R.id.main);
      if (main == null) {
        break missingId;
      }

      missingId = "pickerColor";
      LinearLayout pickerColor = (LinearLayout) rootView.findViewById(R.id.picker_color);
      if (pickerColor == null) {
        break missingId;
      }

      missingId = "pickerPic";
      LinearLayout pickerPic = (LinearLayout) rootView.findViewById(R.id.picker_pic);
      if (pickerPic == null) {
        break missingId;
      }

      missingId = "rg";
      RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.rg);
      if (rg == null) {
        break missingId;
      }

      missingId = "tablelayout";
      TableLayout tablelayout = (TableLayout) rootView.findViewById(R.id.tablelayout);
      if (tablelayout == null) {
        break missingId;
      }

      missingId = "textDraw";
      // textDraw is cast to the app's TextDemoPanel, so the view with id text_draw must be that
      // class or a subclass.
      TextDemoPanel textDraw = (TextDemoPanel) rootView.findViewById(R.id.text_draw);
      if (textDraw == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout.
      return new LayoutBackgroundChooseBinding((RelativeLayout) rootView, bg, font, main,
          pickerColor, pickerPic, rg, tablelayout, textDraw);
    }
    // If pickerPic is missing, for example, the message ends in "pickerPic" and the three later
    // views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
