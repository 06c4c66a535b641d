/*
 * Binds the week_sign_normal_layout resource. bind finds five required children under the passed
 * RelativeLayout and stores them in public fields, and both inflate overloads end in bind. The
 * first child missing, in the order day, foreground, root, sign_data, sign_status, makes bind
 * throw a NullPointerException carrying that id's resource name.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class WeekSignNormalLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView day;

  /**
   * Typed only as View, since bind asks for no subclass for this id.
   */
  @NonNull
  public final View foreground;

  /**
   * A ConstraintLayout found by the id root below the top-level view; it is a different object
   * from the RelativeLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView signData;

  @NonNull
  public final ImageView signStatus;

  private WeekSignNormalLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView day,
      @NonNull View foreground, @NonNull ConstraintLayout root, @NonNull TextView signData,
      @NonNull ImageView signStatus) {
    this.rootView = rootView;
    this.day = day;
    this.foreground = foreground;
    this.root = root;
    this.signData = signData;
    this.signStatus = signStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekSignNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root to a container itself if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekSignNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.week_sign_normal_layout, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekSignNormalLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.foreground;
      View foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so this id must belong to a descendant even though the field is named root.
      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.sign_data;
      TextView signData = ViewBindings.findChildViewById(rootView, id);
      if (signData == null) {
        break missingId;
      }

      id = R.id.sign_status;
      ImageView signStatus = ViewBindings.findChildViewById(rootView, id);
      if (signStatus == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast still requires the passed view to be a RelativeLayout.
      return new WeekSignNormalLayoutBinding((RelativeLayout) rootView, day, foreground, root,
          signData, signStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
