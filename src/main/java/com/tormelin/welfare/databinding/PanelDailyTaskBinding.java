/*
 * Binds panel_daily_task to a LinearLayout root that holds a SeekBar and a RecyclerView. inflate
 * always inflates unattached and adds the root itself when attachToParent is true, which then
 * needs a non-null parent. bind requires both views and throws a NullPointerException naming the
 * first one missing.
 */
package com.tormelin.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.welfare.R;

public final class PanelDailyTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar progressLine;

  @NonNull
  public final RecyclerView progressList;

  private PanelDailyTaskBinding(@NonNull LinearLayout rootView, @NonNull SeekBar progressLine, @NonNull RecyclerView progressList) {
    this.rootView = rootView;
    this.progressLine = progressLine;
    this.progressList = progressList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel_daily_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelDailyTaskBinding bind(@NonNull View rootView) {
    int id;
    // progress_line is checked before progress_list, so if both are missing only progress_line is
    // reported.
    missingId: {
      id = R.id.progress_line;
      SeekBar progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      id = R.id.progress_list;
      RecyclerView progressList = ViewBindings.findChildViewById(rootView, id);
      if (progressList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException rather than with the
      // missing-view error.
      return new PanelDailyTaskBinding((LinearLayout) rootView, progressLine, progressList);
    }
    // This is reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
