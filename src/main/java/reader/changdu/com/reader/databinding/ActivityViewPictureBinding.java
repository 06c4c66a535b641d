/*
 * Binds the activity_view_picture layout, a RelativeLayout holding a download icon and a picture
 * view, into typed fields. bind looks up the two children in order and throws NullPointerException
 * naming the first one it cannot find. The root field needs no lookup. inflate inflates detached,
 * optionally attaches the root to a parent, then binds.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.AdapterHeightImageView;

import reader.changdu.com.reader.R;

public final class ActivityViewPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView download;

  @NonNull
  public final AdapterHeightImageView picture;

  /**
   * The same object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  private ActivityViewPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView download, @NonNull AdapterHeightImageView picture,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.download = download;
    this.picture = picture;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_picture, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.picture;
      AdapterHeightImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // No search is needed here: the root field is the passed view itself, so binding.root ==
      // binding.getRoot() always holds.
      RelativeLayout root = (RelativeLayout) rootView;

      // Both root arguments come from the same cast, which throws ClassCastException if the view
      // is not a RelativeLayout.
      return new ActivityViewPictureBinding((RelativeLayout) rootView, download, picture, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
