/*
 * Holds typed references to the views of the vip_card_fragment_layout resource, so callers avoid
 * repeated lookups. Either inflate overload creates the view tree and passes it to bind. bind
 * looks up fourteen required children by id, wraps the kf_group child in its own
 * RechargeBottomLayoutBinding, and builds the object only when all of them are found. A missing
 * child stops bind with a NullPointerException naming that id. The instance stores references and
 * keeps no other state.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.ExpandableHeightListView;
import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class VipCardFragmentLayoutBinding implements ViewBinding {
  /**
   * Outermost NestedScrollView of the layout; it is private and reached only through getRoot,
   * unlike the public child fields.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView cardType;

  @NonNull
  public final UserHeadView header;

  /**
   * Not the included view itself but a binding made from it in bind, so that view's own children
   * are reached through this object's fields.
   */
  @NonNull
  public final RechargeBottomLayoutBinding kfGroup;

  @NonNull
  public final ExpandableHeightListView ruleList;

  @NonNull
  public final TextView signCardPlusTitle;

  @NonNull
  public final TextView signCardTitle;

  @NonNull
  public final RecyclerView signCards;

  @NonNull
  public final TextView signCardsDesc;

  @NonNull
  public final RecyclerView signCardsPlus;

  @NonNull
  public final TextView signCardsPlusDesc;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ConstraintLayout tipViewGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipType;

  /**
   * Private so that only bind creates instances, after every lookup has returned non-null; the
   * NonNull annotations on the fields rely on that.
   */
  private VipCardFragmentLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView cardType, @NonNull UserHeadView header,
      @NonNull RechargeBottomLayoutBinding kfGroup, @NonNull ExpandableHeightListView ruleList,
      @NonNull TextView signCardPlusTitle, @NonNull TextView signCardTitle,
      @NonNull RecyclerView signCards, @NonNull TextView signCardsDesc,
      @NonNull RecyclerView signCardsPlus, @NonNull TextView signCardsPlusDesc,
      @NonNull TextView subTitle, @NonNull ConstraintLayout tipViewGroup, @NonNull TextView title,
      @NonNull ImageView vipType) {
    this.rootView = rootView;
    this.cardType = cardType;
    this.header = header;
    this.kfGroup = kfGroup;
    this.ruleList = ruleList;
    this.signCardPlusTitle = signCardPlusTitle;
    this.signCardTitle = signCardTitle;
    this.signCards = signCards;
    this.signCardsDesc = signCardsDesc;
    this.signCardsPlus = signCardsPlus;
    this.signCardsPlusDesc = signCardsPlusDesc;
    this.subTitle = subTitle;
    this.tipViewGroup = tipViewGroup;
    this.title = title;
    this.vipType = vipType;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root layout attributes have no parent to resolve against,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters. Attach is always false here because
    // LayoutInflater returns the parent, not the inflated root, when it attaches, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.vip_card_fragment_layout, parent, false);
    // Callers passing true must give a non-null parent, or this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCardFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so a break out of this block leaves id set to the
    // first missing view in this order; for example, if header and title were both absent, header
    // is the one reported.
    missingId: {
      id = R.id.card_type;
      ImageView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.kf_group;
      View kfGroup = ViewBindings.findChildViewById(rootView, id);
      if (kfGroup == null) {
        break missingId;
      }
      // The nested binding is built at once, before the later ids are checked, so anything it
      // raises surfaces ahead of a missing view further down.
      RechargeBottomLayoutBinding binding_kfGroup = RechargeBottomLayoutBinding.bind(kfGroup);

      id = R.id.rule_list;
      ExpandableHeightListView ruleList = ViewBindings.findChildViewById(rootView, id);
      if (ruleList == null) {
        break missingId;
      }

      id = R.id.sign_card_plus_title;
      TextView signCardPlusTitle = ViewBindings.findChildViewById(rootView, id);
      if (signCardPlusTitle == null) {
        break missingId;
      }

      id = R.id.sign_card_title;
      TextView signCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (signCardTitle == null) {
        break missingId;
      }

      id = R.id.sign_cards;
      RecyclerView signCards = ViewBindings.findChildViewById(rootView, id);
      if (signCards == null) {
        break missingId;
      }

      id = R.id.sign_cards_desc;
      TextView signCardsDesc = ViewBindings.findChildViewById(rootView, id);
      if (signCardsDesc == null) {
        break missingId;
      }

      id = R.id.sign_cards_plus;
      RecyclerView signCardsPlus = ViewBindings.findChildViewById(rootView, id);
      if (signCardsPlus == null) {
        break missingId;
      }

      id = R.id.sign_cards_plus_desc;
      TextView signCardsPlusDesc = ViewBindings.findChildViewById(rootView, id);
      if (signCardsPlusDesc == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tip_view_group;
      ConstraintLayout tipViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipViewGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_type;
      ImageView vipType = ViewBindings.findChildViewById(rootView, id);
      if (vipType == null) {
        break missingId;
      }

      // The cast requires the passed view to be a NestedScrollView; any other root type gives a
      // ClassCastException here.
      return new VipCardFragmentLayoutBinding((NestedScrollView) rootView, cardType, header,
          binding_kfGroup, ruleList, signCardPlusTitle, signCardTitle, signCards, signCardsDesc,
          signCardsPlus, signCardsPlusDesc, subTitle, tipViewGroup, title, vipType);
    }
    // Reached only through a break; getResourceName turns the stored integer id into its resource
    // name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
