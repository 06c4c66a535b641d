/*
 * Binds layout_chapter_pay_2, whose root is a NewPayInfoView, to five child references: a plain
 * View, a RecyclerView, two ViewStubs and a TextView. Both inflate overloads lead into bind, which
 * requires all five children before it constructs the binding and otherwise throws naming the
 * first missing ID.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.readfile.NewPayInfoView;

public final class LayoutChapterPay2Binding implements ViewBinding {
  @NonNull
  private final NewPayInfoView rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View gapB;

  /**
   * Only the reference is bound; nothing here sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView model;

  /**
   * An uninflated placeholder. Inflating it swaps it out of the tree, so afterwards use the view
   * returned by inflate() rather than this field.
   */
  @NonNull
  public final ViewStub panelBalance;

  @NonNull
  public final ViewStub panelMultiAuto;

  /**
   * Uses the same ID name as unlock_hint in layout_chapter_pay_1, but the lookup is limited to
   * this root, so neither binding picks up the other's view.
   */
  @NonNull
  public final TextView unlockHint;

  private LayoutChapterPay2Binding(@NonNull NewPayInfoView rootView, @NonNull View gapB,
      @NonNull RecyclerView model, @NonNull ViewStub panelBalance,
      @NonNull ViewStub panelMultiAuto, @NonNull TextView unlockHint) {
    this.rootView = rootView;
    this.gapB = gapB;
    this.model = model;
    this.panelBalance = panelBalance;
    this.panelMultiAuto = panelMultiAuto;
    this.unlockHint = unlockHint;
  }

  @Override
  @NonNull
  public NewPayInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPay2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind receives the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chapter_pay_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPay2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // IDs are checked in alphabetical order; the first null ends the block with id still set to
      // that ID.
      id = R.id.gap_b;
      View gapB = ViewBindings.findChildViewById(rootView, id);
      if (gapB == null) {
        break missingId;
      }

      id = R.id.model;
      RecyclerView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.panel_balance;
      ViewStub panelBalance = ViewBindings.findChildViewById(rootView, id);
      if (panelBalance == null) {
        break missingId;
      }

      id = R.id.panel_multi_auto;
      ViewStub panelMultiAuto = ViewBindings.findChildViewById(rootView, id);
      if (panelMultiAuto == null) {
        break missingId;
      }

      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      // The root cast runs after all five lookups; a root that is not a NewPayInfoView throws
      // ClassCastException here.
      return new LayoutChapterPay2Binding((NewPayInfoView) rootView, gapB, model, panelBalance,
          panelMultiAuto, unlockHint);
    }
    // Converts the ID that failed into its resource name, so the NullPointerException message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
