/*
 * Binds the four text views of the exit_reading_layout_contine layout to public fields. inflate
 * builds the tree and passes its root to bind. bind finds action, add_points, msg and title by ID
 * in that order and builds the binding only when all four exist; otherwise it throws with the
 * first missing ID's name.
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

public final class ExitReadingLayoutContineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView addPoints;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView title;

  private ExitReadingLayoutContineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action, @NonNull TextView addPoints, @NonNull TextView msg, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.addPoints = addPoints;
    this.msg = msg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutContineBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root's XML layout_ attributes are then
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutContineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's root as the returned view, which bind
    // needs; the manual addView then attaches it when requested.
    View root = inflater.inflate(R.layout.exit_reading_layout_contine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutContineBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below; because id is assigned before each lookup, it
    // names the view that was missing.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.add_points;
      TextView addPoints = ViewBindings.findChildViewById(rootView, id);
      if (addPoints == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ExitReadingLayoutContineBinding((ConstraintLayout) rootView, action, addPoints, msg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
