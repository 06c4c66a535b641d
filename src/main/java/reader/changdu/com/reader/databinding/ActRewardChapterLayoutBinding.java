/*
 * Gives typed access to the seventeen required child views of the act_reward_chapter_layout
 * layout, whose root is a RelativeLayout. inflate creates the tree and passes the root to bind.
 * bind searches for each child by ID in the order its fields are declared and stops at the first
 * one absent. Only when all seventeen are found does it call the private constructor, so a binding
 * never holds a null view. Callers then reach children such as the grid, the text views and the
 * image views through the final fields, without searching again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.view.ExpandableHeightGridView;
import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.orient.tea.barragephoto.ui.BarrageView;

import reader.changdu.com.reader.R;

public final class ActRewardChapterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addChapterNum;

  @NonNull
  public final ImageView addRules;

  @NonNull
  public final TextView banlance;

  @NonNull
  public final BarrageView barrage;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final ImageView closeRule;

  @NonNull
  public final TextView dashangDatailsInfo;

  @NonNull
  public final ImageView dmSwitch;

  @NonNull
  public final TextView doReward;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ExpandableHeightGridView rewardList;

  @NonNull
  public final TextView ruleContent;

  @NonNull
  public final LinearLayout ruleGroup;

  @NonNull
  public final RelativeLayout ruleRoot;

  @NonNull
  public final RelativeLayout todayAddNumGroup;

  @NonNull
  public final RelativeLayout todayTotalNumGroup;

  @NonNull
  public final TextView totalAddNum;

  /**
   * Called only by bind after every lookup succeeded, so each of the seventeen fields is assigned
   * once to a view in the tree under rootView.
   */
  private ActRewardChapterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addChapterNum, @NonNull ImageView addRules, @NonNull TextView banlance,
      @NonNull BarrageView barrage, @NonNull RoundedImageView bookCover,
      @NonNull ImageView closeRule, @NonNull TextView dashangDatailsInfo,
      @NonNull ImageView dmSwitch, @NonNull TextView doReward, @NonNull NavigationBar navigationBar,
      @NonNull ExpandableHeightGridView rewardList, @NonNull TextView ruleContent,
      @NonNull LinearLayout ruleGroup, @NonNull RelativeLayout ruleRoot,
      @NonNull RelativeLayout todayAddNumGroup, @NonNull RelativeLayout todayTotalNumGroup,
      @NonNull TextView totalAddNum) {
    this.rootView = rootView;
    this.addChapterNum = addChapterNum;
    this.addRules = addRules;
    this.banlance = banlance;
    this.barrage = barrage;
    this.bookCover = bookCover;
    this.closeRule = closeRule;
    this.dashangDatailsInfo = dashangDatailsInfo;
    this.dmSwitch = dmSwitch;
    this.doReward = doReward;
    this.navigationBar = navigationBar;
    this.rewardList = rewardList;
    this.ruleContent = ruleContent;
    this.ruleGroup = ruleGroup;
    this.ruleRoot = ruleRoot;
    this.todayAddNumGroup = todayAddNumGroup;
    this.todayTotalNumGroup = todayTotalNumGroup;
    this.totalAddNum = totalAddNum;
  }

  /**
   * Hands back the stored root, typed as RelativeLayout to match the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRewardChapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is created detached and its layout_*
    // attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRewardChapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, because an attaching inflate returns
    // parent instead of the new root. parent is still passed so the root gets matching layout
    // params before bind runs.
    View root = inflater.inflate(R.layout.act_reward_chapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRewardChapterLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw, skipping the rest. With
    // seventeen checks in sequence, the first absent ID wins. If book_cover and rule_root are both
    // missing, the first four lookups succeed, id is set to book_cover, that check breaks, and
    // rule_root is never examined.
    missingId: {
      id = R.id.add_chapter_num;
      // findChildViewById is generic, so the view is cast to the declared local type on
      // assignment. A view of another class under this ID would throw ClassCastException rather
      // than being treated as missing.
      TextView addChapterNum = ViewBindings.findChildViewById(rootView, id);
      if (addChapterNum == null) {
        break missingId;
      }

      id = R.id.add_rules;
      ImageView addRules = ViewBindings.findChildViewById(rootView, id);
      if (addRules == null) {
        break missingId;
      }

      id = R.id.banlance;
      TextView banlance = ViewBindings.findChildViewById(rootView, id);
      if (banlance == null) {
        break missingId;
      }

      id = R.id.barrage;
      BarrageView barrage = ViewBindings.findChildViewById(rootView, id);
      if (barrage == null) {
        break missingId;
      }

      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.close_rule;
      ImageView closeRule = ViewBindings.findChildViewById(rootView, id);
      if (closeRule == null) {
        break missingId;
      }

      id = R.id.dashang_datails_info;
      TextView dashangDatailsInfo = ViewBindings.findChildViewById(rootView, id);
      if (dashangDatailsInfo == null) {
        break missingId;
      }

      id = R.id.dm_switch;
      ImageView dmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dmSwitch == null) {
        break missingId;
      }

      id = R.id.do_reward;
      TextView doReward = ViewBindings.findChildViewById(rootView, id);
      if (doReward == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.reward_list;
      ExpandableHeightGridView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.rule_content;
      TextView ruleContent = ViewBindings.findChildViewById(rootView, id);
      if (ruleContent == null) {
        break missingId;
      }

      id = R.id.rule_group;
      LinearLayout ruleGroup = ViewBindings.findChildViewById(rootView, id);
      if (ruleGroup == null) {
        break missingId;
      }

      id = R.id.rule_root;
      RelativeLayout ruleRoot = ViewBindings.findChildViewById(rootView, id);
      if (ruleRoot == null) {
        break missingId;
      }

      id = R.id.today_add_num_group;
      RelativeLayout todayAddNumGroup = ViewBindings.findChildViewById(rootView, id);
      if (todayAddNumGroup == null) {
        break missingId;
      }

      id = R.id.today_total_num_group;
      RelativeLayout todayTotalNumGroup = ViewBindings.findChildViewById(rootView, id);
      if (todayTotalNumGroup == null) {
        break missingId;
      }

      id = R.id.total_add_num;
      TextView totalAddNum = ViewBindings.findChildViewById(rootView, id);
      if (totalAddNum == null) {
        break missingId;
      }

      // Every local is non-null by this point; the cast requires the passed root to be a
      // RelativeLayout.
      return new ActRewardChapterLayoutBinding((RelativeLayout) rootView, addChapterNum, addRules,
          banlance, barrage, bookCover, closeRule, dashangDatailsInfo, dmSwitch, doReward,
          navigationBar, rewardList, ruleContent, ruleGroup, ruleRoot, todayAddNumGroup,
          todayTotalNumGroup, totalAddNum);
    }
    // Uses the id left by the failed step to build the qualified resource name shown in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
