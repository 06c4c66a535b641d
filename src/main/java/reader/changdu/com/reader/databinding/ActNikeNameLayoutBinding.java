/*
 * Gives typed access to the three child views of the act_nike_name_layout layout, whose root is a
 * LinearLayout. Inflate builds the tree from the layout resource and passes its root to bind. Bind
 * checks navigationBar, nike_name and remove in that order, and either returns a binding holding
 * all three or throws naming the first one absent.
 */
package reader.changdu.com.reader.databinding;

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

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActNikeNameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final EditText nikeName;

  @NonNull
  public final TextView remove;

  private ActNikeNameLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull EditText nikeName, @NonNull TextView remove) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.nikeName = nikeName;
    this.remove = remove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActNikeNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place the returned root and give it layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActNikeNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.act_nike_name_layout, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActNikeNameLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // The first missing view ends the block with id still pointing at it; for instance, with
    // nike_name absent, remove is never looked up.
    missingId: {
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nike_name;
      EditText nikeName = ViewBindings.findChildViewById(rootView, id);
      if (nikeName == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActNikeNameLayoutBinding((LinearLayout) rootView, navigationBar, nikeName, remove);
    }
    // For example, if remove is missing, id equals R.id.remove and the message ends in id/remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
