/*
 * Binds the shelf_bundle_layout tree, a ConstraintLayout root with two TextViews, to typed fields.
 * inflate builds the tree and passes its root to bind, which checks both children in order, dis_tv
 * first. If a child is missing, bind throws NullPointerException naming that id, so it never
 * returns a partly filled binding.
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

import reader.changdu.com.reader.R;

public final class ShelfBundleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView disTv;

  @NonNull
  public final TextView titleTv;

  private ShelfBundleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView disTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.disTv = disTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfBundleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfBundleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.shelf_bundle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfBundleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dis_tv;
      TextView disTv = ViewBindings.findChildViewById(rootView, id);
      if (disTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root fails this cast even after both
      // children were found.
      return new ShelfBundleLayoutBinding((ConstraintLayout) rootView, disTv, titleTv);
    }
    // Because the first failing lookup breaks out at once, only one missing id is reported, even
    // if both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
