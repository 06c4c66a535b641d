/*
 * Holds typed references to the two children of a LinearLayout root inflated from
 * read_end_bottom_layout, an ImageView and a TextView. inflate creates the layout and passes it
 * through bind. bind looks each child up by id in a fixed order, then either returns a holder or
 * throws an exception that names the first child it could not find.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ReadEndBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addShelfIm;

  @NonNull
  public final TextView readNowTv;

  /**
   * Private so that instances come only from bind, which has already checked that neither child is
   * null.
   */
  private ReadEndBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addShelfIm, @NonNull TextView readNowTv) {
    this.rootView = rootView;
    this.addShelfIm = addShelfIm;
    this.readNowTv = readNowTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadEndBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadEndBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached. When attachToParent is true it is added to
    // parent below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.read_end_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadEndBottomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_shelf_im;
      ImageView addShelfIm = ViewBindings.findChildViewById(rootView, id);
      if (addShelfIm == null) {
        break missingId;
      }

      id = R.id.read_now_tv;
      TextView readNowTv = ViewBindings.findChildViewById(rootView, id);
      if (readNowTv == null) {
        break missingId;
      }

      return new ReadEndBottomLayoutBinding((LinearLayout) rootView, addShelfIm, readNowTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
