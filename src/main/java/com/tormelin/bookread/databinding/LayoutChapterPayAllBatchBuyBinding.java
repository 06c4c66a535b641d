/*
 * Binds layout_chapter_pay_all_batch_buy, whose root is a ConstraintLayout, to seven TextView
 * fields. Both inflate overloads pass the tree to bind. bind resolves all seven children in one
 * pass and stops at the first missing one, so a binding that is returned never holds a null field.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class LayoutChapterPayAllBatchBuyBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All seven children are read as TextView. If the layout puts a view of another type under one
   * of these IDs, bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final TextView chapter;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView dot;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * Private; reached only from bind, after every lookup has succeeded.
   */
  private LayoutChapterPayAllBatchBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chapter, @NonNull TextView coin, @NonNull TextView discount,
      @NonNull TextView dot, @NonNull TextView origin, @NonNull TextView title,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.chapter = chapter;
    this.coin = coin;
    this.discount = discount;
    this.dot = dot;
    this.origin = origin;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayAllBatchBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayAllBatchBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the layout root; attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.layout_chapter_pay_all_batch_buy, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayAllBatchBuyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Breaking out of this block is the only path to the throw below; id then names the lookup
    // that returned null.
    missingId: {
      // Lookups go in alphabetical order of ID name: with dot and unit both missing, dot is the
      // one reported.
      id = R.id.chapter;
      TextView chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Casting only after all lookups means a wrong root type shows up as ClassCastException, not
      // as the missing-view error.
      return new LayoutChapterPayAllBatchBuyBinding((ConstraintLayout) rootView, chapter, coin,
          discount, dot, origin, title, unit);
    }
    // Turns the int ID into its resource name for the message, for example one ending in id/dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
