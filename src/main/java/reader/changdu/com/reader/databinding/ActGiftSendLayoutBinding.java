/*
 * Holds typed references to the views of act_gift_send_layout, whose root must be a
 * ConstraintLayout. The two inflate methods create the layout and hand it to bind. bind looks up
 * each required child by id in a fixed order, then either builds the binding through the private
 * constructor or throws on the first missing id. Callers then reach the views through the public
 * fields and the root through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.commonlib.view.MaxHeightRecyclerView;

import reader.changdu.com.reader.R;

public final class ActGiftSendLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once from bind, so it is never null after construction.
   */
  @NonNull
  public final TextView balanceCoinNum;

  @NonNull
  public final TextView balancePointNum;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final View bottomTopBg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView giftPager;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final MaxHeightRecyclerView sendedList;

  /**
   * Private so the only way in is bind, which has already checked every argument for null.
   */
  private ActGiftSendLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balanceCoinNum, @NonNull TextView balancePointNum, @NonNull View bottomBg, @NonNull View bottomTopBg, @NonNull ImageView close, @NonNull RecyclerView giftPager, @NonNull TextView sendBtn, @NonNull MaxHeightRecyclerView sendedList) {
    this.rootView = rootView;
    this.balanceCoinNum = balanceCoinNum;
    this.balancePointNum = balancePointNum;
    this.bottomBg = bottomBg;
    this.bottomTopBg = bottomTopBg;
    this.close = close;
    this.giftPager = giftPager;
    this.sendBtn = sendBtn;
    this.sendedList = sendedList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGiftSendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGiftSendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching
    // yet. Attaching happens below only on request, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.act_gift_send_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGiftSendLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the first child not found. For
    // example, if only send_btn is absent, the first six lookups pass and the message ends with
    // id/send_btn.
    int id;
    missingId: {
      id = R.id.balance_coin_num;
      // findChildViewById searches only below rootView, so a root that is not a ViewGroup makes
      // this first lookup fail.
      TextView balanceCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (balanceCoinNum == null) {
        break missingId;
      }

      id = R.id.balance_point_num;
      TextView balancePointNum = ViewBindings.findChildViewById(rootView, id);
      if (balancePointNum == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottom_top_bg;
      View bottomTopBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomTopBg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gift_pager;
      RecyclerView giftPager = ViewBindings.findChildViewById(rootView, id);
      if (giftPager == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.sended_list;
      MaxHeightRecyclerView sendedList = ViewBindings.findChildViewById(rootView, id);
      if (sendedList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActGiftSendLayoutBinding((ConstraintLayout) rootView, balanceCoinNum, balancePointNum, bottomBg, bottomTopBg, close, giftPager, sendBtn, sendedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
