/*
 * Binds the eleven views of the whole_book_buy_dialog_layout under a ConstraintLayout root: eight
 * TextViews, a close ImageView, a plain background View and a LinearLayout row. inflate creates
 * the view tree and calls bind. bind checks all eleven ids in alphabetical order and constructs
 * the binding only when each is present. There are no included layouts, so every field is a view
 * taken straight from the tree.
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

public final class WholeBookBuyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceCoinTv;

  @NonNull
  public final TextView balanceGiftCoinTv;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View coinBuyBg;

  @NonNull
  public final TextView coinTv;

  @NonNull
  public final TextView disTv;

  /**
   * Typed as TextView whatever the name suggests; a click handler set through this reference works
   * because any View takes one.
   */
  @NonNull
  public final TextView doBtn;

  @NonNull
  public final TextView moreCharge;

  @NonNull
  public final LinearLayout moreRechargeGroup;

  @NonNull
  public final TextView originCoinTv;

  @NonNull
  public final TextView subTitle;

  private WholeBookBuyDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balanceCoinTv, @NonNull TextView balanceGiftCoinTv, @NonNull ImageView close, @NonNull View coinBuyBg, @NonNull TextView coinTv, @NonNull TextView disTv, @NonNull TextView doBtn, @NonNull TextView moreCharge, @NonNull LinearLayout moreRechargeGroup, @NonNull TextView originCoinTv, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.balanceCoinTv = balanceCoinTv;
    this.balanceGiftCoinTv = balanceGiftCoinTv;
    this.close = close;
    this.coinBuyBg = coinBuyBg;
    this.coinTv = coinTv;
    this.disTv = disTv;
    this.doBtn = doBtn;
    this.moreCharge = moreCharge;
    this.moreRechargeGroup = moreRechargeGroup;
    this.originCoinTv = originCoinTv;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WholeBookBuyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WholeBookBuyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the dialog root itself; attaching, when asked for, is
    // done just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.whole_book_buy_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WholeBookBuyDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the eleven lookups, so a break leaves it naming the first
    // absent view; if balance_coin_tv and sub_title are both missing, only balance_coin_tv is
    // reported.
    missingId: {
      id = R.id.balance_coin_tv;
      // findChildViewById returns whatever view carries the id and the assignment casts it, so a
      // layout that gives balance_coin_tv a non-TextView type fails here with ClassCastException
      // rather than later in a caller.
      TextView balanceCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceCoinTv == null) {
        break missingId;
      }

      id = R.id.balance_gift_coin_tv;
      TextView balanceGiftCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceGiftCoinTv == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coin_buy_bg;
      // Kept as a plain View, so only View methods such as visibility and background are available
      // on coinBuyBg without a cast.
      View coinBuyBg = ViewBindings.findChildViewById(rootView, id);
      if (coinBuyBg == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      TextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.dis_tv;
      TextView disTv = ViewBindings.findChildViewById(rootView, id);
      if (disTv == null) {
        break missingId;
      }

      id = R.id.do_btn;
      TextView doBtn = ViewBindings.findChildViewById(rootView, id);
      if (doBtn == null) {
        break missingId;
      }

      id = R.id.more_charge;
      TextView moreCharge = ViewBindings.findChildViewById(rootView, id);
      if (moreCharge == null) {
        break missingId;
      }

      id = R.id.more_recharge_group;
      LinearLayout moreRechargeGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreRechargeGroup == null) {
        break missingId;
      }

      id = R.id.origin_coin_tv;
      TextView originCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (originCoinTv == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the cast needs the root to be a
      // ConstraintLayout.
      return new WholeBookBuyDialogLayoutBinding((ConstraintLayout) rootView, balanceCoinTv, balanceGiftCoinTv, close, coinBuyBg, coinTv, disTv, doBtn, moreCharge, moreRechargeGroup, originCoinTv, subTitle);
    }
    // The resource name, not the integer, goes into the message so a crash names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
