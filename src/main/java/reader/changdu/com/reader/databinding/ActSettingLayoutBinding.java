/*
 * Holds typed references to the views of R.layout.act_setting_layout. Either inflate overload
 * builds the tree, optionally adds it to a parent, and passes the root to bind. bind finds twelve
 * children by ID and hands them, with the LinearLayout root, to the private constructor. Every
 * field is final and set only there, so a binding either has all its views or is never created,
 * because bind throws at the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActSettingLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot so callers read it through
   * the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutUs;

  @NonNull
  public final RelativeLayout accountCancellation;

  @NonNull
  public final View btnBg;

  @NonNull
  public final TextView changeLogin;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RelativeLayout notification;

  @NonNull
  public final ConstraintLayout notifyGroup;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final ImageView pushRightArrow;

  @NonNull
  public final RelativeLayout resetPassword;

  @NonNull
  public final RelativeLayout rlScore;

  @NonNull
  public final RelativeLayout teenMode;

  /**
   * Private, so bind is the only place an instance is made, and only after every lookup has
   * returned a non-null view.
   */
  private ActSettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout aboutUs,
      @NonNull RelativeLayout accountCancellation, @NonNull View btnBg,
      @NonNull TextView changeLogin, @NonNull NavigationBar navigationBar,
      @NonNull RelativeLayout notification, @NonNull ConstraintLayout notifyGroup,
      @NonNull ImageView pushIcon, @NonNull ImageView pushRightArrow,
      @NonNull RelativeLayout resetPassword, @NonNull RelativeLayout rlScore,
      @NonNull RelativeLayout teenMode) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.accountCancellation = accountCancellation;
    this.btnBg = btnBg;
    this.changeLogin = changeLogin;
    this.navigationBar = navigationBar;
    this.notification = notification;
    this.notifyGroup = notifyGroup;
    this.pushIcon = pushIcon;
    this.pushRightArrow = pushRightArrow;
    this.resetPassword = resetPassword;
    this.rlScore = rlScore;
    this.teenMode = teenMode;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params have no parent to be resolved against
   * and the root stays detached.
   */
  @NonNull
  public static ActSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static ActSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attach is fixed to false, so the inflater
    // returns the layout's own root rather than the parent, and bind's cast to LinearLayout holds.
    // Attaching happens afterwards by hand.
    View root = inflater.inflate(R.layout.act_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout, because the final cast throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static ActSettingLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the lookup.
    int id;
    // A break leaves this labelled block and skips the return, with id still holding the ID whose
    // lookup failed, for the error path below.
    missingId: {
      id = R.id.about_us;
      // findChildViewById returns null when no child has the ID, and that null is what drives the
      // break.
      RelativeLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.account_cancellation;
      RelativeLayout accountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (accountCancellation == null) {
        break missingId;
      }

      id = R.id.btn_bg;
      View btnBg = ViewBindings.findChildViewById(rootView, id);
      if (btnBg == null) {
        break missingId;
      }

      id = R.id.change_login;
      TextView changeLogin = ViewBindings.findChildViewById(rootView, id);
      if (changeLogin == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notification;
      RelativeLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notify_group;
      ConstraintLayout notifyGroup = ViewBindings.findChildViewById(rootView, id);
      if (notifyGroup == null) {
        break missingId;
      }

      id = R.id.push_icon;
      ImageView pushIcon = ViewBindings.findChildViewById(rootView, id);
      if (pushIcon == null) {
        break missingId;
      }

      id = R.id.push_right_arrow;
      ImageView pushRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (pushRightArrow == null) {
        break missingId;
      }

      id = R.id.reset_password;
      RelativeLayout resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.rl_score;
      RelativeLayout rlScore = ViewBindings.findChildViewById(rootView, id);
      if (rlScore == null) {
        break missingId;
      }

      id = R.id.teen_mode;
      RelativeLayout teenMode = ViewBindings.findChildViewById(rootView, id);
      if (teenMode == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so the constructor never receives a null.
      return new ActSettingLayoutBinding((LinearLayout) rootView, aboutUs, accountCancellation,
          btnBg, changeLogin, navigationBar, notification, notifyGroup, pushIcon, pushRightArrow,
          resetPassword, rlScore, teenMode);
    }
    // Turns the numeric ID into its resource name (a missing rl_score gives a name ending in
    // id/rl_score), so the message names the view instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a view fail at binding time instead of later, when a
    // null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
