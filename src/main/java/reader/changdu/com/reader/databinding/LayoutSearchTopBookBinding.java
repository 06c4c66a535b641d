/*
 * Inflates the search top-book layout or wraps an existing one, and exposes its cover image, name
 * text and status text as typed fields. Both inflate overloads end in bind. bind looks up each
 * child by id and builds the binding only when all three are found; otherwise it throws, naming
 * the first id it could not find. The fields never change after construction, and getRoot returns
 * the view the lookups started from.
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

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

@SuppressWarnings("all")
public final class LayoutSearchTopBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  /**
   * Private, so every instance comes from bind, after all three children were found.
   */
  private LayoutSearchTopBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView cover, @NonNull TextView name, @NonNull TextView status) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchTopBookBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached view, inflated without any parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchTopBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the add happens below
    // and only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_top_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTopBookBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutSearchTopBookBinding((ConstraintLayout) rootView, cover, name, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
