/*
 * Binds R.layout.act_teen_mode_layout: inflate builds the tree and bind resolves five children (a
 * NavigationBar, an ImageView and three TextViews), then passes them with the ConstraintLayout
 * root to the private constructor. A layout that lacks any of them makes bind throw before an
 * object exists, so a returned binding holds no null view.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

/**
 * Unlike the other bindings in this package, the root here is a ConstraintLayout, so getRoot and
 * the cast in bind use that type.
 */
public final class ActTeenModeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView openBtn;

  @NonNull
  public final ImageView teenIcon;

  @NonNull
  public final TextView teenModeStatus;

  /**
   * Private, so instances come only from bind, after all five lookups have succeeded.
   */
  private ActTeenModeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull NavigationBar navigationBar, @NonNull TextView openBtn, @NonNull ImageView teenIcon,
      @NonNull TextView teenModeStatus) {
    this.rootView = rootView;
    this.content = content;
    this.navigationBar = navigationBar;
    this.openBtn = openBtn;
    this.teenIcon = teenIcon;
    this.teenModeStatus = teenModeStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTeenModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching with attachToParent set to true needs a non-null parent, because the root is added
   * to it with addView.
   */
  @NonNull
  public static ActTeenModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, so the returned view is this layout's ConstraintLayout root, which
    // is what bind casts.
    View root = inflater.inflate(R.layout.act_teen_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all five IDs, or bind throws ClassCastException or
   * NullPointerException.
   */
  @NonNull
  public static ActTeenModeLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the lookup.
    int id;
    // A break skips the return and falls to the error code with id set to the ID that was not
    // found.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Looks up the same ID name that the settings binding uses, so each layout has to declare
      // its own navigationBar child.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.open_btn;
      TextView openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.teen_icon;
      ImageView teenIcon = ViewBindings.findChildViewById(rootView, id);
      if (teenIcon == null) {
        break missingId;
      }

      id = R.id.teen_mode_status;
      TextView teenModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (teenModeStatus == null) {
        break missingId;
      }

      // Only reached once every lookup is non-null, matching the @NonNull fields.
      return new ActTeenModeLayoutBinding((ConstraintLayout) rootView, content, navigationBar,
          openBtn, teenIcon, teenModeStatus);
    }
    // With content missing, for example, the first break fires, so the message names content even
    // if other views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
