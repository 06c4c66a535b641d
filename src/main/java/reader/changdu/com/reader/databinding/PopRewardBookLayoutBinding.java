/*
 * Binds pop_reward_book_layout, a LinearLayout root, to a holder with seven public views: three
 * TextViews (banlance, doReward, title), a plain View divider, an ExpandableHeightGridView, an
 * AutoScrollViewPager and mainRoot. bind resolves the six children by id in a fixed order and
 * builds the holder only when all are found. mainRoot is not looked up; it is the root view
 * itself.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.AutoScrollViewPager;
import com.tormelin.commonlib.view.ExpandableHeightGridView;

import reader.changdu.com.reader.R;

public final class PopRewardBookLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView banlance;

  /**
   * Typed as plain View, so the lookup accepts whatever class the layout uses for this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView doReward;

  /**
   * Same object as rootView, so changes made through mainRoot and through getRoot affect one view.
   */
  @NonNull
  public final LinearLayout mainRoot;

  @NonNull
  public final ExpandableHeightGridView rewardList;

  @NonNull
  public final AutoScrollViewPager rewardRemark;

  @NonNull
  public final TextView title;

  private PopRewardBookLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView banlance,
      @NonNull View divider, @NonNull TextView doReward, @NonNull LinearLayout mainRoot,
      @NonNull ExpandableHeightGridView rewardList, @NonNull AutoScrollViewPager rewardRemark,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.banlance = banlance;
    this.divider = divider;
    this.doReward = doReward;
    this.mainRoot = mainRoot;
    this.rewardList = rewardList;
    this.rewardRemark = rewardRemark;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRewardBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRewardBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the LinearLayout root, which mainRoot and the
    // final cast need. attachToParent adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_reward_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRewardBookLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.banlance;
      TextView banlance = ViewBindings.findChildViewById(rootView, id);
      if (banlance == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.do_reward;
      TextView doReward = ViewBindings.findChildViewById(rootView, id);
      if (doReward == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id, so it has no missing-view check. id still holds
      // R.id.do_reward, which does no harm because no break happens before the next assignment.
      LinearLayout mainRoot = (LinearLayout) rootView;

      id = R.id.reward_list;
      ExpandableHeightGridView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.reward_remark;
      // The type comes from the variable through the generic lookup; a view with this id of
      // another class throws ClassCastException here.
      AutoScrollViewPager rewardRemark = ViewBindings.findChildViewById(rootView, id);
      if (rewardRemark == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopRewardBookLayoutBinding((LinearLayout) rootView, banlance, divider, doReward,
          mainRoot, rewardList, rewardRemark, title);
    }
    // Example: with banlance, divider and do_reward present but reward_list absent, id is
    // R.id.reward_list, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
