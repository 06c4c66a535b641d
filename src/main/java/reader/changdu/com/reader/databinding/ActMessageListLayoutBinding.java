/*
 * Gives typed access to the two child views of the act_message_list_layout layout under a
 * LinearLayout root. Inflate creates the tree from the layout resource and passes its root to
 * bind. Bind finds message_list and then navigationBar, building the binding only when both exist
 * and throwing otherwise.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import reader.changdu.com.reader.R;

public final class ActMessageListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRecyclerView messageList;

  @NonNull
  public final NavigationBar navigationBar;

  private ActMessageListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView messageList, @NonNull NavigationBar navigationBar) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below; the inflater only uses parent for the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.act_message_list_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMessageListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // The two lookups run in order, so if both views are absent the exception names message_list,
    // because id is never advanced to navigationBar.
    missingId: {
      id = R.id.message_list;
      SwipeRecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ActMessageListLayoutBinding((LinearLayout) rootView, messageList, navigationBar);
    }
    // For example, if only navigationBar is missing, id is R.id.navigationBar and the message ends
    // in id/navigationBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
