/*
 * Binds the eighteen child views of the read_setting_layout layout, whose root is a LinearLayout,
 * to public typed fields. Some fields use widget types from the RoundedImageView, RangeSeekBar and
 * RecyclerView libraries. inflate creates the tree and gives its root to bind, which looks the
 * views up by ID in the listed order and builds the binding only once every one is found. A single
 * missing ID stops the lookups and throws a NullPointerException naming it, so a layout edit that
 * removes or renames a view fails on the first bind.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.jaygoo.widget.RangeSeekBar;

import com.tormelin.bookread.R;

public final class ReadSettingLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, matching the cast in bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the library's RoundedImageView, so the view with ID bg_more must be that class or
   * a subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView bgMore;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView followSys;

  @NonNull
  public final ImageView lightBig;

  /**
   * A RangeSeekBar, so the light_progress view must be one for bind to succeed.
   */
  @NonNull
  public final RangeSeekBar lightProgress;

  @NonNull
  public final ImageView lightSmall;

  @NonNull
  public final TextView lineSpace;

  @NonNull
  public final ImageView lineSpaceAdd;

  @NonNull
  public final ImageView lineSpaceRe;

  /**
   * This binding only finds the RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView schemeList;

  @NonNull
  public final TextView size;

  @NonNull
  public final ImageView sizeAdd;

  @NonNull
  public final ImageView sizeRe;

  @NonNull
  public final TextView titleBgColor;

  @NonNull
  public final TextView titleFontSize;

  @NonNull
  public final TextView titleFontStyle;

  @NonNull
  public final TextView titleLineSpace;

  @NonNull
  public final TextView titlePageTurn;

  /**
   * Takes the root plus all eighteen views in the same order bind finds them; bind has
   * null-checked every one.
   */
  private ReadSettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView bgMore, @NonNull View divider, @NonNull TextView followSys, @NonNull ImageView lightBig, @NonNull RangeSeekBar lightProgress, @NonNull ImageView lightSmall, @NonNull TextView lineSpace, @NonNull ImageView lineSpaceAdd, @NonNull ImageView lineSpaceRe, @NonNull RecyclerView schemeList, @NonNull TextView size, @NonNull ImageView sizeAdd, @NonNull ImageView sizeRe, @NonNull TextView titleBgColor, @NonNull TextView titleFontSize, @NonNull TextView titleFontStyle, @NonNull TextView titleLineSpace, @NonNull TextView titlePageTurn) {
    this.rootView = rootView;
    this.bgMore = bgMore;
    this.divider = divider;
    this.followSys = followSys;
    this.lightBig = lightBig;
    this.lightProgress = lightProgress;
    this.lightSmall = lightSmall;
    this.lineSpace = lineSpace;
    this.lineSpaceAdd = lineSpaceAdd;
    this.lineSpaceRe = lineSpaceRe;
    this.schemeList = schemeList;
    this.size = size;
    this.sizeAdd = sizeAdd;
    this.sizeRe = sizeRe;
    this.titleBgColor = titleBgColor;
    this.titleFontSize = titleFontSize;
    this.titleFontStyle = titleFontStyle;
    this.titleLineSpace = titleLineSpace;
    this.titlePageTurn = titlePageTurn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: no container, no attaching, and no layout params applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's root; parent, if any,
    // only shapes its layout params until addView attaches it on request.
    View root = inflater.inflate(R.layout.read_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned right before every lookup, so whichever lookup yields null breaks out with
    // id still set to that view's ID. The views are tried in the order listed, and later ones are
    // not looked up.
    missingId: {
      id = R.id.bg_more;
      RoundedImageView bgMore = ViewBindings.findChildViewById(rootView, id);
      if (bgMore == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.follow_sys;
      TextView followSys = ViewBindings.findChildViewById(rootView, id);
      if (followSys == null) {
        break missingId;
      }

      id = R.id.light_big;
      ImageView lightBig = ViewBindings.findChildViewById(rootView, id);
      if (lightBig == null) {
        break missingId;
      }

      id = R.id.light_progress;
      // The generic lookup is assigned to RangeSeekBar, which casts; a light_progress view of
      // another type would throw ClassCastException rather than break out.
      RangeSeekBar lightProgress = ViewBindings.findChildViewById(rootView, id);
      if (lightProgress == null) {
        break missingId;
      }

      id = R.id.light_small;
      ImageView lightSmall = ViewBindings.findChildViewById(rootView, id);
      if (lightSmall == null) {
        break missingId;
      }

      id = R.id.line_space;
      TextView lineSpace = ViewBindings.findChildViewById(rootView, id);
      if (lineSpace == null) {
        break missingId;
      }

      id = R.id.line_space_add;
      ImageView lineSpaceAdd = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceAdd == null) {
        break missingId;
      }

      id = R.id.line_space_re;
      ImageView lineSpaceRe = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceRe == null) {
        break missingId;
      }

      id = R.id.scheme_list;
      RecyclerView schemeList = ViewBindings.findChildViewById(rootView, id);
      if (schemeList == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.size_add;
      ImageView sizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (sizeAdd == null) {
        break missingId;
      }

      id = R.id.size_re;
      ImageView sizeRe = ViewBindings.findChildViewById(rootView, id);
      if (sizeRe == null) {
        break missingId;
      }

      id = R.id.title_bg_color;
      TextView titleBgColor = ViewBindings.findChildViewById(rootView, id);
      if (titleBgColor == null) {
        break missingId;
      }

      id = R.id.title_font_size;
      TextView titleFontSize = ViewBindings.findChildViewById(rootView, id);
      if (titleFontSize == null) {
        break missingId;
      }

      id = R.id.title_font_style;
      TextView titleFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (titleFontStyle == null) {
        break missingId;
      }

      id = R.id.title_line_space;
      TextView titleLineSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleLineSpace == null) {
        break missingId;
      }

      id = R.id.title_page_turn;
      TextView titlePageTurn = ViewBindings.findChildViewById(rootView, id);
      if (titlePageTurn == null) {
        break missingId;
      }

      // Reached only if all eighteen lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ReadSettingLayoutBinding((LinearLayout) rootView, bgMore, divider, followSys, lightBig, lightProgress, lightSmall, lineSpace, lineSpaceAdd, lineSpaceRe, schemeList, size, sizeAdd, sizeRe, titleBgColor, titleFontSize, titleFontStyle, titleLineSpace, titlePageTurn);
    }
    // getResourceName turns the failing ID into its full package:type/name form, and concat builds
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
