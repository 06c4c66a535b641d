/*
 * Binds a title layout with a countdown view and two texts, title and "more". inflate inflates the
 * layout resource and passes the root to bind. bind resolves the three children by ID, stores them
 * with the root, and throws if any is absent.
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

public final class LayoutBookStoreTitle1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountdownView countView;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView title;

  private LayoutBookStoreTitle1Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutBookStoreTitle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root returned by getRoot is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreTitle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only lends layout params, and the explicit addView below
    // attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_title_1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreTitle1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Order of lookups: count_view, then more, then title. Only the first missing one is reported.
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

      // Casting assumes the layout's root is a ConstraintLayout; otherwise ClassCastException is
      // thrown.
      return new LayoutBookStoreTitle1Binding((ConstraintLayout) rootView, countView, more, title);
    }
    // For example, if title is the only missing child, id was last set to R.id.title before the
    // break, so title's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
