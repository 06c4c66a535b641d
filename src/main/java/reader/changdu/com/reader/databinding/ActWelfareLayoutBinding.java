/*
 * Gives typed, final references to the 35 required child views of the act_welfare_layout layout
 * and to its FrameLayout root, so callers reach them without their own id lookups. An instance
 * comes from inflate, which builds the layout from resources and passes the new root to bind, or
 * from bind called on a view inflated elsewhere. bind searches below the root for each id in turn
 * and creates the binding only after all are found. The first id that cannot be found ends the
 * search with a NullPointerException naming it. The fields are set once at bind time and never
 * reassigned.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.view.AdapterHeightViewPager;
import com.tormelin.commonlib.view.AutoScrollViewPager;
import com.tormelin.commonlib.view.ExpandableHeightGridView;
import com.tormelin.commonlib.view.ExpandableHeightRecyclerView;

import reader.changdu.com.reader.R;

public final class ActWelfareLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to FrameLayout, so
   * the layout's top view must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addShelf;

  @NonNull
  public final ImageView bgNewerHead;

  @NonNull
  public final LinearLayout bgPreview;

  @NonNull
  public final LinearLayout bgWelfareItems;

  /**
   * Typed as ViewPager here, while ActVipTaskLayoutBinding binds the same book_list id to a grid
   * view; each binding searches only its own tree, so the two never clash.
   */
  @NonNull
  public final ViewPager bookList;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookNote;

  @NonNull
  public final ExpandableHeightRecyclerView categories;

  @NonNull
  public final TextView categorySubTitle;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final ImageView dailyNotifyState;

  @NonNull
  public final TextView dailyTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView endTip;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final ImageView greedImg;

  /**
   * Has the same grid view type as bookList in ActVipTaskLayoutBinding, but is found under its own
   * grid_welfare_item id.
   */
  @NonNull
  public final ExpandableHeightGridView gridWelfareItem;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View headBg;

  @NonNull
  public final TextView moreCategories;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView pickGift;

  @NonNull
  public final AutoScrollViewPager preAnnounce;

  @NonNull
  public final TextView readNow;

  @NonNull
  public final TextView remainMsg;

  @NonNull
  public final TextView remainTime;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final FrameLayout step1Newer;

  @NonNull
  public final TextView step1Title;

  @NonNull
  public final FrameLayout step2Newer;

  @NonNull
  public final TextView step2SubTitle;

  @NonNull
  public final TextView step2Title;

  /**
   * Unlike step1Newer and step2Newer, which are FrameLayouts, this container is a LinearLayout, so
   * code that handles the three together must use a shared supertype such as ViewGroup.
   */
  @NonNull
  public final LinearLayout step3Newer;

  @NonNull
  public final TextView step3Title;

  @NonNull
  public final AdapterHeightViewPager taskPager;

  @NonNull
  public final TextView titlePreview;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the arguments follow the same order as the fields and the lookups.
   */
  private ActWelfareLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView addShelf,
      @NonNull ImageView bgNewerHead, @NonNull LinearLayout bgPreview,
      @NonNull LinearLayout bgWelfareItems, @NonNull ViewPager bookList, @NonNull TextView bookName,
      @NonNull TextView bookNote, @NonNull ExpandableHeightRecyclerView categories,
      @NonNull TextView categorySubTitle, @NonNull TextView categoryTitle,
      @NonNull ImageView dailyNotifyState, @NonNull TextView dailyTitle,
      @NonNull TextView description, @NonNull TextView endTip, @NonNull TextView giftTitle,
      @NonNull ImageView greedImg, @NonNull ExpandableHeightGridView gridWelfareItem,
      @NonNull View headBg, @NonNull TextView moreCategories, @NonNull NavigationBar navigationBar,
      @NonNull TextView pickGift, @NonNull AutoScrollViewPager preAnnounce,
      @NonNull TextView readNow, @NonNull TextView remainMsg, @NonNull TextView remainTime,
      @NonNull ScrollView scroll, @NonNull FrameLayout step1Newer, @NonNull TextView step1Title,
      @NonNull FrameLayout step2Newer, @NonNull TextView step2SubTitle,
      @NonNull TextView step2Title, @NonNull LinearLayout step3Newer, @NonNull TextView step3Title,
      @NonNull AdapterHeightViewPager taskPager, @NonNull TextView titlePreview) {
    this.rootView = rootView;
    this.addShelf = addShelf;
    this.bgNewerHead = bgNewerHead;
    this.bgPreview = bgPreview;
    this.bgWelfareItems = bgWelfareItems;
    this.bookList = bookList;
    this.bookName = bookName;
    this.bookNote = bookNote;
    this.categories = categories;
    this.categorySubTitle = categorySubTitle;
    this.categoryTitle = categoryTitle;
    this.dailyNotifyState = dailyNotifyState;
    this.dailyTitle = dailyTitle;
    this.description = description;
    this.endTip = endTip;
    this.giftTitle = giftTitle;
    this.greedImg = greedImg;
    this.gridWelfareItem = gridWelfareItem;
    this.headBg = headBg;
    this.moreCategories = moreCategories;
    this.navigationBar = navigationBar;
    this.pickGift = pickGift;
    this.preAnnounce = preAnnounce;
    this.readNow = readNow;
    this.remainMsg = remainMsg;
    this.remainTime = remainTime;
    this.scroll = scroll;
    this.step1Newer = step1Newer;
    this.step1Title = step1Title;
    this.step2Newer = step2Newer;
    this.step2SubTitle = step2SubTitle;
    this.step2Title = step2Title;
    this.step3Newer = step3Newer;
    this.step3Title = step3Title;
    this.taskPager = taskPager;
    this.titlePreview = titlePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWelfareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not turned into layout parameters,
    // and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWelfareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true, since inflate would then
    // return the parent rather than the layout's root; attaching with addView afterwards keeps
    // root as the layout itself while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.act_welfare_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWelfareLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that failed;
    // example: if every view exists except remain_time, the 24 lookups before it succeed and the
    // block exits with id equal to R.id.remain_time.
    missingId: {
      // findChildViewById returns an unchecked generic type, so a view that is found under this id
      // but has another class fails at this assignment with a ClassCastException rather than
      // reaching the missing-view path.
      id = R.id.add_shelf;
      TextView addShelf = ViewBindings.findChildViewById(rootView, id);
      if (addShelf == null) {
        break missingId;
      }

      id = R.id.bg_newer_head;
      ImageView bgNewerHead = ViewBindings.findChildViewById(rootView, id);
      if (bgNewerHead == null) {
        break missingId;
      }

      id = R.id.bg_preview;
      LinearLayout bgPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }

      id = R.id.bg_welfare_items;
      LinearLayout bgWelfareItems = ViewBindings.findChildViewById(rootView, id);
      if (bgWelfareItems == null) {
        break missingId;
      }

      id = R.id.book_list;
      ViewPager bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_note;
      TextView bookNote = ViewBindings.findChildViewById(rootView, id);
      if (bookNote == null) {
        break missingId;
      }

      id = R.id.categories;
      ExpandableHeightRecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.category_sub_title;
      TextView categorySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (categorySubTitle == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.daily_notify_state;
      ImageView dailyNotifyState = ViewBindings.findChildViewById(rootView, id);
      if (dailyNotifyState == null) {
        break missingId;
      }

      id = R.id.daily_title;
      TextView dailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_tip;
      TextView endTip = ViewBindings.findChildViewById(rootView, id);
      if (endTip == null) {
        break missingId;
      }

      id = R.id.gift_title;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.greed_img;
      ImageView greedImg = ViewBindings.findChildViewById(rootView, id);
      if (greedImg == null) {
        break missingId;
      }

      id = R.id.grid_welfare_item;
      ExpandableHeightGridView gridWelfareItem = ViewBindings.findChildViewById(rootView, id);
      if (gridWelfareItem == null) {
        break missingId;
      }

      id = R.id.head_bg;
      // Any view class satisfies this lookup, because the target type is View.
      View headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.more_categories;
      TextView moreCategories = ViewBindings.findChildViewById(rootView, id);
      if (moreCategories == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // In the lookup order this id comes between more_categories and pick_gift, so a layout
      // missing both navigationBar and pick_gift reports navigationBar.
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pick_gift;
      TextView pickGift = ViewBindings.findChildViewById(rootView, id);
      if (pickGift == null) {
        break missingId;
      }

      id = R.id.pre_announce;
      AutoScrollViewPager preAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (preAnnounce == null) {
        break missingId;
      }

      id = R.id.read_now;
      TextView readNow = ViewBindings.findChildViewById(rootView, id);
      if (readNow == null) {
        break missingId;
      }

      id = R.id.remain_msg;
      TextView remainMsg = ViewBindings.findChildViewById(rootView, id);
      if (remainMsg == null) {
        break missingId;
      }

      id = R.id.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.step_1_newer;
      FrameLayout step1Newer = ViewBindings.findChildViewById(rootView, id);
      if (step1Newer == null) {
        break missingId;
      }

      id = R.id.step_1_title;
      TextView step1Title = ViewBindings.findChildViewById(rootView, id);
      if (step1Title == null) {
        break missingId;
      }

      id = R.id.step_2_newer;
      FrameLayout step2Newer = ViewBindings.findChildViewById(rootView, id);
      if (step2Newer == null) {
        break missingId;
      }

      id = R.id.step_2_sub_title;
      TextView step2SubTitle = ViewBindings.findChildViewById(rootView, id);
      if (step2SubTitle == null) {
        break missingId;
      }

      id = R.id.step_2_title;
      TextView step2Title = ViewBindings.findChildViewById(rootView, id);
      if (step2Title == null) {
        break missingId;
      }

      id = R.id.step_3_newer;
      // Requires a LinearLayout; a FrameLayout under step_3_newer, like the ones used for the
      // first two steps, fails this assignment with a ClassCastException.
      LinearLayout step3Newer = ViewBindings.findChildViewById(rootView, id);
      if (step3Newer == null) {
        break missingId;
      }

      id = R.id.step_3_title;
      TextView step3Title = ViewBindings.findChildViewById(rootView, id);
      if (step3Title == null) {
        break missingId;
      }

      id = R.id.task_pager;
      AdapterHeightViewPager taskPager = ViewBindings.findChildViewById(rootView, id);
      if (taskPager == null) {
        break missingId;
      }

      id = R.id.title_preview;
      // Last lookup; reaching the constructor call below means all 35 ids resolved.
      TextView titlePreview = ViewBindings.findChildViewById(rootView, id);
      if (titlePreview == null) {
        break missingId;
      }

      // Only this path returns, and the cast here is the one place where the root's own type is
      // checked.
      return new ActWelfareLayoutBinding((FrameLayout) rootView, addShelf, bgNewerHead, bgPreview,
          bgWelfareItems, bookList, bookName, bookNote, categories, categorySubTitle, categoryTitle,
          dailyNotifyState, dailyTitle, description, endTip, giftTitle, greedImg, gridWelfareItem,
          headBg, moreCategories, navigationBar, pickGift, preAnnounce, readNow, remainMsg,
          remainTime, scroll, step1Newer, step1Title, step2Newer, step2SubTitle, step2Title,
          step3Newer, step3Title, taskPager, titlePreview);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as it is written in resources rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means bind never returns a partly filled binding, so every public field of a
    // returned instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
