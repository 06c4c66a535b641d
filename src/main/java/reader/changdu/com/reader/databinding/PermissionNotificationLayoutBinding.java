/*
 * Binds the permission_notification_layout, whose root is a ConstraintLayout, to a holder exposing
 * a close ImageView, a mainView LinearLayout and a toOpen TextView. inflate creates the tree and
 * calls bind. bind resolves the three ids in the order close, main_view, to_open and builds the
 * holder only after all of them succeed; otherwise it throws with the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class PermissionNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView toOpen;

  private PermissionNotificationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull LinearLayout mainView, @NonNull TextView toOpen) {
    this.rootView = rootView;
    this.close = close;
    this.mainView = mainView;
    this.toOpen = toOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind's lookups and its
    // cast depend on. Attaching is done by hand, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.permission_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionNotificationLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.to_open;
      TextView toOpen = ViewBindings.findChildViewById(rootView, id);
      if (toOpen == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root class throws ClassCastException here,
      // not the missing-view exception.
      return new PermissionNotificationLayoutBinding((ConstraintLayout) rootView, close, mainView,
          toOpen);
    }
    // Example: if only to_open is absent, close and main_view resolve, id stays R.id.to_open, and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
