/*
 * Binds the report form in R.layout.translate_error_report: a LinearLayout root holding title and
 * text labels, a comment EditText, a MaxHeightRecyclerView for error types, and cancel and submit
 * TextViews. inflate builds the tree and passes the root to bind, which checks each id in turn and
 * either returns a populated binding or throws naming the first missing id.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.view.MaxHeightRecyclerView;

public final class TranslateErrorReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText comment;

  @NonNull
  public final LinearLayout errorMain;

  @NonNull
  public final TextView errorTitle;

  /**
   * Typed as MaxHeightRecyclerView from commonlib; the layout must use that class under
   * error_types or the lookup's cast fails.
   */
  @NonNull
  public final MaxHeightRecyclerView errorTypes;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView text;

  private TranslateErrorReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView cancel, @NonNull EditText comment, @NonNull LinearLayout errorMain,
      @NonNull TextView errorTitle, @NonNull MaxHeightRecyclerView errorTypes,
      @NonNull TextView submit, @NonNull TextView text) {
    this.rootView = rootView;
    this.bg = bg;
    this.cancel = cancel;
    this.comment = comment;
    this.errorMain = errorMain;
    this.errorTitle = errorTitle;
    this.errorTypes = errorTypes;
    this.submit = submit;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateErrorReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the result is always the layout's LinearLayout root, which bind
    // requires for its casts.
    View root = inflater.inflate(R.layout.translate_error_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateErrorReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      // Taken by cast before any lookup because the root is not among the views findChildViewById
      // searches; a root that is not a LinearLayout throws ClassCastException before any id is
      // checked.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.error_main;
      LinearLayout errorMain = ViewBindings.findChildViewById(rootView, id);
      if (errorMain == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.error_types;
      MaxHeightRecyclerView errorTypes = ViewBindings.findChildViewById(rootView, id);
      if (errorTypes == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all seven child lookups succeeded; the root goes in twice, as rootView
      // and as bg.
      return new TranslateErrorReportBinding((LinearLayout) rootView, bg, cancel, comment,
          errorMain, errorTitle, errorTypes, submit, text);
    }
    // id holds whichever lookup broke out first, for example R.id.submit if every view before it
    // was found, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
