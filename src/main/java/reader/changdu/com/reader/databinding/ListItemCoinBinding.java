/*
 * Inflates the coin list item or wraps an existing one, and exposes twelve children of a
 * ConstraintLayout root: a background view, a countdown view, two ConstraintLayout Group helpers,
 * coupon and extra icons and texts, a nested ConstraintLayout and name and price texts. inflate
 * creates the tree, attaches it only when asked, and passes it to bind. bind walks the ids in a
 * fixed order and constructs the binding only if all twelve are found. The first failed lookup
 * stops the walk and throws a NullPointerException naming that id. The fields are final after
 * construction.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.CustomCountDowView;

import reader.changdu.com.reader.R;

@SuppressWarnings("all")
public final class ListItemCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgItem;

  @NonNull
  public final CustomCountDowView countDownView;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references together; which views
   * those are is defined in the layout.
   */
  @NonNull
  public final Group couponGroup;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView extraConner;

  /**
   * Like couponGroup, a Group that switches its referenced views' visibility as a unit.
   */
  @NonNull
  public final Group extraGroup;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final TextView extraText;

  /**
   * Despite the name, mainGroup is a nested ConstraintLayout rather than a Group helper.
   */
  @NonNull
  public final ConstraintLayout mainGroup;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  /**
   * Private; bind is the only caller, and it passes non-null views for all twelve children.
   */
  private ListItemCoinBinding(@NonNull ConstraintLayout rootView, @NonNull View bgItem,
      @NonNull CustomCountDowView countDownView, @NonNull Group couponGroup,
      @NonNull ImageView couponIcon, @NonNull TextView couponText, @NonNull TextView extraConner,
      @NonNull Group extraGroup, @NonNull ImageView extraIcon, @NonNull TextView extraText,
      @NonNull ConstraintLayout mainGroup, @NonNull TextView name, @NonNull TextView price) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.countDownView = countDownView;
    this.couponGroup = couponGroup;
    this.couponIcon = couponIcon;
    this.couponText = couponText;
    this.extraConner = extraConner;
    this.extraGroup = extraGroup;
    this.extraIcon = extraIcon;
    this.extraText = extraText;
    this.mainGroup = mainGroup;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; attachToParent
    // true reaches addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCoinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // If coupon_icon is missing, bg_item, count_down_view and coupon_group resolve first. The
    // block then breaks before coupon_text or any later id is tried, so the exception names
    // coupon_icon even if other ids are missing too.
    missingId: {
      id = R.id.bg_item;
      View bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.coupon_group;
      Group couponGroup = ViewBindings.findChildViewById(rootView, id);
      if (couponGroup == null) {
        break missingId;
      }

      id = R.id.coupon_icon;
      ImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponIcon == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.extra_conner;
      TextView extraConner = ViewBindings.findChildViewById(rootView, id);
      if (extraConner == null) {
        break missingId;
      }

      id = R.id.extra_group;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.main_group;
      ConstraintLayout mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemCoinBinding((ConstraintLayout) rootView, bgItem, countDownView,
          couponGroup, couponIcon, couponText, extraConner, extraGroup, extraIcon, extraText,
          mainGroup, name, price);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
