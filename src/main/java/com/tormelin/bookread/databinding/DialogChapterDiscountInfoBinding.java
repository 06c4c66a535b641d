/*
 * Binds the views of the dialog_chapter_discount_info layout to typed final fields. Both inflate
 * overloads build the tree and hand its root to bind. bind looks up eight views by ID in a fixed
 * order and builds the instance only if every lookup succeeds; otherwise it throws, naming the
 * first missing ID. Callers then use the public fields and getRoot.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class DialogChapterDiscountInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final View highLight;

  @NonNull
  public final View nightMask;

  @NonNull
  public final TextView offTv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private DialogChapterDiscountInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close, @NonNull TextView discountTv, @NonNull View highLight, @NonNull View nightMask, @NonNull TextView offTv, @NonNull TextView okBtn, @NonNull TextView subTitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.close = close;
    this.discountTv = discountTv;
    this.highLight = highLight;
    this.nightMask = nightMask;
    this.offTv = offTv;
    this.okBtn = okBtn;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChapterDiscountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater sets no layout params on the root, so the root's layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChapterDiscountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's root and not parent;
    // parent still lets the root's layout_ attributes resolve, and the addView below attaches it
    // only on request.
    View root = inflater.inflate(R.layout.dialog_chapter_discount_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChapterDiscountInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result that breaks out of this labeled block leaves
    // id holding the first missing view's ID, checked in the listed order.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.discount_tv;
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.high_light;
      View highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.off_tv;
      TextView offTv = ViewBindings.findChildViewById(rootView, id);
      if (offTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogChapterDiscountInfoBinding((ConstraintLayout) rootView, close, discountTv, highLight, nightMask, offTv, okBtn, subTitleTv, titleTv);
    }
    // Only reached through a break; getResourceName gives the ID's package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
