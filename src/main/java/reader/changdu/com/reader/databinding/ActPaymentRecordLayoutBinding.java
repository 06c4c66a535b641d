/*
 * Binds the views of R.layout.act_payment_record_layout: a NavigationBar, a MagicIndicator, two
 * RecyclerViews, two SmartRefreshLayouts, two subtitle TextViews, two tab LinearLayouts and an
 * included layout. inflate creates the tree and hands its root to bind. bind looks up eleven
 * required children in a fixed order, wraps the included one in NoDataLayoutBinding, and builds
 * the binding around the LinearLayout root. A missing child ends bind with an exception naming
 * that id, so callers never receive a partly filled binding.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import reader.changdu.com.reader.R;

public final class ActPaymentRecordLayoutBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Holds the binding of the included layout, not its raw view; reach its children through that
   * binding's own fields.
   */
  @NonNull
  public final NoDataLayoutBinding noDataLayout;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final MagicIndicator recordTab;

  /**
   * refreshGroup and refreshGroupReward are distinct SmartRefreshLayouts found under refresh_group
   * and refresh_group_reward.
   */
  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final SmartRefreshLayout refreshGroupReward;

  /**
   * rewardList is a separate RecyclerView from paymentList, found under reward_list.
   */
  @NonNull
  public final RecyclerView rewardList;

  @NonNull
  public final TextView rewardSubTitle;

  @NonNull
  public final TextView subTitle;

  /**
   * tab0 and tab1 come from the ids tab_0 and tab_1; the field names drop the underscore.
   */
  @NonNull
  public final LinearLayout tab0;

  @NonNull
  public final LinearLayout tab1;

  private ActPaymentRecordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull NoDataLayoutBinding noDataLayout,
      @NonNull RecyclerView paymentList, @NonNull MagicIndicator recordTab,
      @NonNull SmartRefreshLayout refreshGroup, @NonNull SmartRefreshLayout refreshGroupReward,
      @NonNull RecyclerView rewardList, @NonNull TextView rewardSubTitle,
      @NonNull TextView subTitle, @NonNull LinearLayout tab0, @NonNull LinearLayout tab1) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.noDataLayout = noDataLayout;
    this.paymentList = paymentList;
    this.recordTab = recordTab;
    this.refreshGroup = refreshGroup;
    this.refreshGroupReward = refreshGroupReward;
    this.rewardList = rewardList;
    this.rewardSubTitle = rewardSubTitle;
    this.subTitle = subTitle;
    this.tab0 = tab0;
    this.tab1 = tab1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPaymentRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPaymentRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent, which bind needs. parent, when
    // given, only lends layout params until addView below attaches the root, and it must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.act_payment_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPaymentRecordLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Any break below jumps past the constructor to the throw, with id left on the lookup that
    // failed. Only the first missing child among the eleven is reported.
    missingId: {
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The included layout is fetched as a plain View. It is then wrapped by
      // NoDataLayoutBinding.bind, so the field exposes the included layout's own views.
      id = R.id.no_data_layout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // The nested bind runs before payment_list is checked. Later lookups still break to the
      // throw with their own id.
      NoDataLayoutBinding binding_noDataLayout = NoDataLayoutBinding.bind(noDataLayout);

      id = R.id.payment_list;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.record_tab;
      MagicIndicator recordTab = ViewBindings.findChildViewById(rootView, id);
      if (recordTab == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.refresh_group_reward;
      SmartRefreshLayout refreshGroupReward = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroupReward == null) {
        break missingId;
      }

      id = R.id.reward_list;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.reward_sub_title;
      TextView rewardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardSubTitle == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tab_0;
      LinearLayout tab0 = ViewBindings.findChildViewById(rootView, id);
      if (tab0 == null) {
        break missingId;
      }

      id = R.id.tab_1;
      LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      // By this point all eleven children were found. The cast still requires the layout root to
      // be a LinearLayout.
      return new ActPaymentRecordLayoutBinding((LinearLayout) rootView, navigationBar,
          binding_noDataLayout, paymentList, recordTab, refreshGroup, refreshGroupReward, rewardList,
          rewardSubTitle, subTitle, tab0, tab1);
    }
    // For example, if navigationBar and the included layout are present but payment_list is
    // missing, id is R.id.payment_list and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
