/*
 * Wraps the LinearLayout inflated from read_setting_page_turn_layout and holds five TextView
 * children as fields, so callers use them directly instead of repeating lookups. Both inflate
 * overloads end in bind. bind resolves every child by id and calls the private constructor only
 * after all five are found, so no binding ever holds a null view. The fields are final and set
 * once, which ties each binding to the one view tree it was built from.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class ReadSettingPageTurnLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titlePageTurn;

  @NonNull
  public final TextView turnPageNoTv;

  @NonNull
  public final TextView turnPageSimTv;

  @NonNull
  public final TextView turnPageSliTv;

  @NonNull
  public final TextView turnPageUdTv;

  private ReadSettingPageTurnLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titlePageTurn, @NonNull TextView turnPageNoTv,
      @NonNull TextView turnPageSimTv, @NonNull TextView turnPageSliTv,
      @NonNull TextView turnPageUdTv) {
    this.rootView = rootView;
    this.titlePageTurn = titlePageTurn;
    this.turnPageNoTv = turnPageNoTv;
    this.turnPageSimTv = turnPageSimTv;
    this.turnPageSliTv = turnPageSliTv;
    this.turnPageUdTv = turnPageUdTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadSettingPageTurnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSettingPageTurnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it, and attaching
    // happens in the next step instead. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.read_setting_page_turn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSettingPageTurnLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the first absent view.
    // For example, if turn_page_sim_tv is missing, the two earlier lookups succeed, the third
    // breaks, and the exception below reports that name.
    missingId: {
      id = R.id.title_page_turn;
      TextView titlePageTurn = ViewBindings.findChildViewById(rootView, id);
      if (titlePageTurn == null) {
        break missingId;
      }

      id = R.id.turn_page_no_tv;
      TextView turnPageNoTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageNoTv == null) {
        break missingId;
      }

      id = R.id.turn_page_sim_tv;
      TextView turnPageSimTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageSimTv == null) {
        break missingId;
      }

      id = R.id.turn_page_sli_tv;
      TextView turnPageSliTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageSliTv == null) {
        break missingId;
      }

      id = R.id.turn_page_ud_tv;
      TextView turnPageUdTv = ViewBindings.findChildViewById(rootView, id);
      if (turnPageUdTv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ReadSettingPageTurnLayoutBinding((LinearLayout) rootView, titlePageTurn,
          turnPageNoTv, turnPageSimTv, turnPageSliTv, turnPageUdTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
