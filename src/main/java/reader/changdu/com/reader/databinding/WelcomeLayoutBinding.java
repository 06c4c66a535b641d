/*
 * Binds the welcome_layout resource to four typed child views under a RelativeLayout root:
 * ad_group, et_adv_timer, icon and ll_adv_timer. bind looks them up in that order and builds the
 * object only when each is found; otherwise it throws a NullPointerException with the missing id's
 * resource name. The inflate overloads create the view tree, optionally attach it, and delegate to
 * bind.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class WelcomeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adGroup;

  @NonNull
  public final TextView etAdvTimer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llAdvTimer;

  /**
   * Private, so instances come only from bind, with every argument already checked non-null.
   */
  private WelcomeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adGroup,
      @NonNull TextView etAdvTimer, @NonNull ImageView icon, @NonNull LinearLayout llAdvTimer) {
    this.rootView = rootView;
    this.adGroup = adGroup;
    this.etAdvTimer = etAdvTimer;
    this.icon = icon;
    this.llAdvTimer = llAdvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome_layout, parent, false);
    // Added here rather than by the inflater, so the returned root stays the layout's
    // RelativeLayout; a null parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any step below jumps past the return to the error path, with id naming the view
    // not found.
    missingId: {
      id = R.id.ad_group;
      RelativeLayout adGroup = ViewBindings.findChildViewById(rootView, id);
      if (adGroup == null) {
        break missingId;
      }

      id = R.id.et_adv_timer;
      TextView etAdvTimer = ViewBindings.findChildViewById(rootView, id);
      if (etAdvTimer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_adv_timer;
      LinearLayout llAdvTimer = ViewBindings.findChildViewById(rootView, id);
      if (llAdvTimer == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root, so bind fails with ClassCastException for any
      // other view type.
      return new WelcomeLayoutBinding((RelativeLayout) rootView, adGroup, etAdvTimer, icon,
          llAdvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
