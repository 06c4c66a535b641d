/*
 * Holds typed references to the root FrameLayout of R.layout.pop_chapter_batch_buy and fifteen
 * child views. Eleven are TextViews, plus one ImageView, one ExpandableHeightGridView and two
 * LinearLayouts. inflate produces the view tree and passes its root to bind. bind resolves each
 * child by id in declaration order and either returns a fully populated instance or throws for the
 * first absent child. The fields are public and final, so callers read the views directly and
 * cannot reassign them.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tormelin.commonlib.view.ExpandableHeightGridView;

import reader.changdu.com.reader.R;

public final class PopChapterBatchBuyBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView autoBuyNewChapter;

  public final ExpandableHeightGridView batchItemList;

  public final TextView buy;

  public final ImageView close;

  public final TextView currentCoin;

  public final TextView currentGiftMoney;

  public final TextView currentGiftMoneySplit;

  public final TextView lessThenCoin;

  public final TextView needCoin;

  public final TextView needCoinTip;

  public final TextView originCoin;

  public final LinearLayout showLoading;

  public final LinearLayout showPrice;

  public final TextView startChapter;

  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, after all fifteen lookups have
   * succeeded.
   */
  private PopChapterBatchBuyBinding(FrameLayout rootView, TextView autoBuyNewChapter,
      ExpandableHeightGridView batchItemList, TextView buy, ImageView close, TextView currentCoin,
      TextView currentGiftMoney, TextView currentGiftMoneySplit, TextView lessThenCoin,
      TextView needCoin, TextView needCoinTip, TextView originCoin, LinearLayout showLoading,
      LinearLayout showPrice, TextView startChapter, TextView title) {
    this.rootView = rootView;
    this.autoBuyNewChapter = autoBuyNewChapter;
    this.batchItemList = batchItemList;
    this.buy = buy;
    this.close = close;
    this.currentCoin = currentCoin;
    this.currentGiftMoney = currentGiftMoney;
    this.currentGiftMoneySplit = currentGiftMoneySplit;
    this.lessThenCoin = lessThenCoin;
    this.needCoin = needCoin;
    this.needCoinTip = needCoinTip;
    this.originCoin = originCoin;
    this.showLoading = showLoading;
    this.showPrice = showPrice;
    this.startChapter = startChapter;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is not attached and receives no layout params from a container.
   */
  public static PopChapterBatchBuyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopChapterBatchBuyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root rather than the parent. A
    // supplied parent still provides layout params. parent must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pop_chapter_batch_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopChapterBatchBuyBinding bind(View rootView) {
    int id;
    // Field name of the first required view that is not found.
    String missingName;
    // missingName is set before every lookup, so a break from any null check carries the name of
    // the view that just failed. The return at the end of the block makes the throw below
    // reachable only through such a break.
    missingId: {
      id = R.id.auto_buy_new_chapter;
      missingName = "autoBuyNewChapter";
      // A null rootView fails here with a plain NullPointerException from the call, before any
      // missing-view message is built.
      TextView autoBuyNewChapter = rootView.findViewById(id);
      if (autoBuyNewChapter == null) {
        break missingId;
      }

      id = R.id.batch_item_list;
      missingName = "batchItemList";
      ExpandableHeightGridView batchItemList = rootView.findViewById(id);
      if (batchItemList == null) {
        break missingId;
      }

      id = R.id.buy;
      missingName = "buy";
      TextView buy = rootView.findViewById(id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.close;
      missingName = "close";
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.current_coin;
      missingName = "currentCoin";
      TextView currentCoin = rootView.findViewById(id);
      if (currentCoin == null) {
        break missingId;
      }

      id = R.id.current_gift_money;
      missingName = "currentGiftMoney";
      TextView currentGiftMoney = rootView.findViewById(id);
      if (currentGiftMoney == null) {
        break missingId;
      }

      id = R.id.current_gift_money_split;
      missingName = "currentGiftMoneySplit";
      TextView currentGiftMoneySplit = rootView.findViewById(id);
      if (currentGiftMoneySplit == null) {
        break missingId;
      }

      id = R.id.less_then_coin;
      missingName = "lessThenCoin";
      TextView lessThenCoin = rootView.findViewById(id);
      if (lessThenCoin == null) {
        break missingId;
      }

      id = R.id.need_coin;
      missingName = "needCoin";
      TextView needCoin = rootView.findViewById(id);
      if (needCoin == null) {
        break missingId;
      }

      id = R.id.need_coin_tip;
      missingName = "needCoinTip";
      TextView needCoinTip = rootView.findViewById(id);
      if (needCoinTip == null) {
        break missingId;
      }

      id = R.id.origin_coin;
      missingName = "originCoin";
      TextView originCoin = rootView.findViewById(id);
      if (originCoin == null) {
        break missingId;
      }

      id = R.id.show_loading;
      missingName = "showLoading";
      LinearLayout showLoading = rootView.findViewById(id);
      if (showLoading == null) {
        break missingId;
      }

      id = R.id.show_price;
      missingName = "showPrice";
      LinearLayout showPrice = rootView.findViewById(id);
      if (showPrice == null) {
        break missingId;
      }

      id = R.id.start_chapter;
      missingName = "startChapter";
      TextView startChapter = rootView.findViewById(id);
      if (startChapter == null) {
        break missingId;
      }

      id = R.id.title;
      missingName = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout, or ClassCastException is thrown.
      // Argument order must match the constructor exactly. With eleven TextViews in the list,
      // swapping two of them would compile but bind the wrong views.
      return new PopChapterBatchBuyBinding((FrameLayout) rootView, autoBuyNewChapter,
          batchItemList, buy, close, currentCoin, currentGiftMoney, currentGiftMoneySplit,
          lessThenCoin, needCoin, needCoinTip, originCoin, showLoading, showPrice, startChapter,
          title);
    }
    // Reached only through a break. If show_price is absent, the twelve earlier lookups succeed
    // and the message is "Missing required view with ID: showPrice". startChapter and title are
    // then never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
