/*
 * Binds a title layout built from a countdown view plus title and "more" texts. inflate inflates
 * the layout, optionally adds it to a parent, and hands the root to bind. bind finds each child by
 * ID, keeping the fields non-null, and fails with an exception naming the first absent ID.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.CountdownView;

import reader.changdu.com.reader.R;

public final class LayoutBookStoreTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountdownView countView;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView title;

  private LayoutBookStoreTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownView countView, @NonNull TextView more, @NonNull TextView title) {
    this.rootView = rootView;
    this.countView = countView;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root stays detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps attachment in the explicit addView below, while parent still shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.layout_book_store_title, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Children are checked as count_view, more, title. If several are absent, only the earliest in
    // that order appears in the exception.
    missingId: {
      id = R.id.count_view;
      CountdownView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new LayoutBookStoreTitleBinding((ConstraintLayout) rootView, countView, more, title);
    }
    // For example, if count_view is missing, the first break leaves id at R.id.count_view, and
    // more and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
