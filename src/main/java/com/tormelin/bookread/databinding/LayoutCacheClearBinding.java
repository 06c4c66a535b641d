/*
 * Binds the nine views of the layout_cache_clear layout, whose top view is a LinearLayout, to
 * typed fields. inflate inflates the layout and passes its root to bind, which looks each view up
 * by id in field order. bind returns the binding only when all nine views are found; otherwise it
 * throws a NullPointerException naming the first missing one. Each lookup is cast to the type
 * declared for its field, so btnClearCancle and btnClearOk must be TextViews in the layout, while
 * btnPgCancel must be a Button.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.bookread.R;

public final class LayoutCacheClearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextView btnClearCancle;

  @NonNull
  public final TextView btnClearOk;

  @NonNull
  public final Button btnPgCancel;

  @NonNull
  public final LinearLayout layoutClearNotice;

  @NonNull
  public final LinearLayout layoutClearPg;

  @NonNull
  public final ProgressBar pgbClear;

  @NonNull
  public final TextView tvClearNotice;

  @NonNull
  public final TextView tvClearPg;

  /**
   * Only bind constructs this, so all nine fields are guaranteed non-null.
   */
  private LayoutCacheClearBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull TextView btnClearCancle, @NonNull TextView btnClearOk, @NonNull Button btnPgCancel,
      @NonNull LinearLayout layoutClearNotice, @NonNull LinearLayout layoutClearPg,
      @NonNull ProgressBar pgbClear, @NonNull TextView tvClearNotice, @NonNull TextView tvClearPg) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.btnClearCancle = btnClearCancle;
    this.btnClearOk = btnClearOk;
    this.btnPgCancel = btnPgCancel;
    this.layoutClearNotice = layoutClearNotice;
    this.layoutClearPg = layoutClearPg;
    this.pgbClear = pgbClear;
    this.tvClearNotice = tvClearNotice;
    this.tvClearPg = tvClearPg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCacheClearBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCacheClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added manually below so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_cache_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCacheClearBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message
    String missingId;
    // Every lookup first records its field name in missingId; a null result breaks out of the
    // block, and the last recorded name goes into the exception.
    missingId: {
      missingId = "alertTitle";
      // This id is R.id.alertTitle, unlike the snake_case ids below, and the field name follows it
      // unchanged.
      TextView alertTitle = (TextView) rootView.findViewById(R.id.alertTitle);
      if (alertTitle == null) {
        break missingId;
      }

      missingId = "btnClearCancle";
      // Cast to TextView, not Button, so the view with id btn_clear_cancle may be any TextView.
      TextView btnClearCancle = (TextView) rootView.findViewById(R.id.btn_clear_cancle);
      if (btnClearCancle == null) {
        break missingId;
      }

      missingId = "btnClearOk";
      TextView btnClearOk = (TextView) rootView.findViewById(R.id.btn_clear_ok);
      if (btnClearOk == null) {
        break missingId;
      }

      missingId = "btnPgCancel";
      // Unlike the two clear buttons above, this one is cast to Button, so the view with id
      // btn_pg_cancel must be a Button or a subclass of it.
      Button btnPgCancel = (Button) rootView.findViewById(R.id.btn_pg_cancel);
      if (btnPgCancel == null) {
        break missingId;
      }

      missingId = "layoutClearNotice";
      LinearLayout layoutClearNotice = (LinearLayout) rootView.findViewById(R.id.layout_clear_notice);
      if (layoutClearNotice == null) {
        break missingId;
      }

      missingId = "layoutClearPg";
      LinearLayout layoutClearPg = (LinearLayout) rootView.findViewById(R.id.layout_clear_pg);
      if (layoutClearPg == null) {
        break missingId;
      }

      missingId = "pgbClear";
      ProgressBar pgbClear = (ProgressBar) rootView.findViewById(R.id.pgb_clear);
      if (pgbClear == null) {
        break missingId;
      }

      missingId = "tvClearNotice";
      TextView tvClearNotice = (TextView) rootView.findViewById(R.id.tv_clear_notice);
      if (tvClearNotice == null) {
        break missingId;
      }

      missingId = "tvClearPg";
      TextView tvClearPg = (TextView) rootView.findViewById(R.id.tv_clear_pg);
      if (tvClearPg == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a LinearLayout.
      return new LayoutCacheClearBinding((LinearLayout) rootView, alertTitle, btnClearCancle,
          btnClearOk, btnPgCancel, layoutClearNotice, layoutClearPg, pgbClear, tvClearNotice,
          tvClearPg);
    }
    // For example, a missing pgb_clear gives a message ending in "pgbClear", and the two notice
    // and progress text views after it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
