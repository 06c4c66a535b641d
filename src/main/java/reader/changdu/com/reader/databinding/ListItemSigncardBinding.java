/*
 * Binds the list_item_signcard layout, a FrameLayout root with twelve required children: three
 * ImageView fields, two containers and seven TextView fields. bind fetches them in the
 * alphabetical order of their id names and builds the binding only once all twelve are present.
 * inflate is a thin wrapper that creates the tree first. Every field is final and set once in the
 * private constructor.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ListItemSigncardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView anchor;

  @NonNull
  public final ImageView corner;

  @NonNull
  public final TextView gift;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout priceGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleGift;

  @NonNull
  public final TextView titleMoney;

  private ListItemSigncardBinding(@NonNull FrameLayout rootView, @NonNull ImageView add,
      @NonNull ImageView anchor, @NonNull ImageView corner, @NonNull TextView gift,
      @NonNull LinearLayout group, @NonNull TextView money, @NonNull TextView originPrice,
      @NonNull TextView price, @NonNull RelativeLayout priceGroup, @NonNull TextView title,
      @NonNull TextView titleGift, @NonNull TextView titleMoney) {
    this.rootView = rootView;
    this.add = add;
    this.anchor = anchor;
    this.corner = corner;
    this.gift = gift;
    this.group = group;
    this.money = money;
    this.originPrice = originPrice;
    this.price = price;
    this.priceGroup = priceGroup;
    this.title = title;
    this.titleGift = titleGift;
    this.titleMoney = titleMoney;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSigncardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSigncardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument affects only layout params during inflation. Attaching happens in the
    // following addView, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_signcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSigncardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each step records the id before looking it up, so whichever lookup fails leaves its own id
      // for the error path.
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.anchor;
      ImageView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.corner;
      ImageView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.group;
      // group and price_group are fetched as the container types LinearLayout and RelativeLayout.
      // If the layout changes their classes, the assignment throws ClassCastException instead of
      // breaking out.
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_group;
      RelativeLayout priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_gift;
      TextView titleGift = ViewBindings.findChildViewById(rootView, id);
      if (titleGift == null) {
        break missingId;
      }

      // title_money is the twelfth and last check. Passing it guarantees every constructor
      // argument is non-null.
      id = R.id.title_money;
      TextView titleMoney = ViewBindings.findChildViewById(rootView, id);
      if (titleMoney == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new ListItemSigncardBinding((FrameLayout) rootView, add, anchor, corner, gift, group,
          money, originPrice, price, priceGroup, title, titleGift, titleMoney);
    }
    // For example, if corner is missing, the lookups for add and anchor succeed and id stays
    // R.id.corner. The message then reports corner's full resource name, even if later views are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
