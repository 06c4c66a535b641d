/*
 * Binds the views of R.layout.act_notification_setting_layout. inflate builds the view tree and
 * hands its root to bind. bind finds four required children by id and stores them in final fields
 * next to the LinearLayout root. Callers can inflate fresh views or call bind on a tree already
 * inflated from that layout. Either way, bind returns a complete binding or throws, never a partly
 * filled one.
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

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActNotificationSettingLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the view it is given to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout everydaySign;

  @NonNull
  public final ImageView everydaySignSelected;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView toOpenNotification;

  private ActNotificationSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout everydaySign, @NonNull ImageView everydaySignSelected,
      @NonNull NavigationBar navigationBar, @NonNull TextView toOpenNotification) {
    this.rootView = rootView;
    this.everydaySign = everydaySign;
    this.everydaySignSelected = everydaySignSelected;
    this.navigationBar = navigationBar;
    this.toOpenNotification = toOpenNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActNotificationSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActNotificationSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root instead of parent, while parent, when
    // given, still supplies layout params. Attaching is done by addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_notification_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActNotificationSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // A break out of this labeled block skips the constructor and falls to the throw, with id
    // still holding the lookup that failed. Because lookups run in a fixed order, only the first
    // missing view is reported.
    missingId: {
      id = R.id.everyday_sign;
      LinearLayout everydaySign = ViewBindings.findChildViewById(rootView, id);
      if (everydaySign == null) {
        break missingId;
      }

      id = R.id.everyday_sign_selected;
      ImageView everydaySignSelected = ViewBindings.findChildViewById(rootView, id);
      if (everydaySignSelected == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.to_open_notification;
      TextView toOpenNotification = ViewBindings.findChildViewById(rootView, id);
      if (toOpenNotification == null) {
        break missingId;
      }

      return new ActNotificationSettingLayoutBinding((LinearLayout) rootView, everydaySign,
          everydaySignSelected, navigationBar, toOpenNotification);
    }
    // For example, if everyday_sign is found but everyday_sign_selected is not, id holds
    // R.id.everyday_sign_selected. getResourceName turns it into its
    // package:id/everyday_sign_selected form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
