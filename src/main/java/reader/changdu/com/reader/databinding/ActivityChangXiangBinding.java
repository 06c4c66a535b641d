/*
 * Binds the views of the activity_chang_xiang layout to typed final fields, so callers reach
 * sixteen child views without repeated lookups. Both inflate overloads route into bind. bind looks
 * up each required id below the root in a fixed order and builds the instance only when all
 * sixteen are found. The first id that cannot be found is turned into its resource name and thrown
 * in a NullPointerException, so a partly bound object never exists. Instances hold no other state:
 * every field is set once in the private constructor.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.view.ExpandableHeightGridView;
import com.tormelin.commonlib.view.NestedScrollListenerView;
import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class ActivityChangXiangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView banner;

  @NonNull
  public final View bannerLine;

  @NonNull
  public final TextView bookMore;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final ExpandableHeightGridView bookVipCard;

  @NonNull
  public final TextView bottomOpen;

  @NonNull
  public final ViewPager2 cards;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ExpandableHeightGridView panelIcons;

  @NonNull
  public final LinearLayout panelTask;

  @NonNull
  public final ExpandableHeightGridView panelVipCard;

  @NonNull
  public final NestedScrollListenerView scrollView;

  @NonNull
  public final TextView taskSubTitle;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView vipMore;

  @NonNull
  public final TextView vipTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityChangXiangBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView banner, @NonNull View bannerLine, @NonNull TextView bookMore,
      @NonNull TextView bookTitle, @NonNull ExpandableHeightGridView bookVipCard,
      @NonNull TextView bottomOpen, @NonNull ViewPager2 cards, @NonNull NavigationBar navigationBar,
      @NonNull ExpandableHeightGridView panelIcons, @NonNull LinearLayout panelTask,
      @NonNull ExpandableHeightGridView panelVipCard, @NonNull NestedScrollListenerView scrollView,
      @NonNull TextView taskSubTitle, @NonNull TextView taskTitle, @NonNull TextView vipMore,
      @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerLine = bannerLine;
    this.bookMore = bookMore;
    this.bookTitle = bookTitle;
    this.bookVipCard = bookVipCard;
    this.bottomOpen = bottomOpen;
    this.cards = cards;
    this.navigationBar = navigationBar;
    this.panelIcons = panelIcons;
    this.panelTask = panelTask;
    this.panelVipCard = panelVipCard;
    this.scrollView = scrollView;
    this.taskSubTitle = taskSubTitle;
    this.taskTitle = taskTitle;
    this.vipMore = vipMore;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangXiangBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root takes no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangXiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the inflater returns this layout's own root
    // rather than the parent. A given parent still supplies layout params for that root, and
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_chang_xiang, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChangXiangBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id before searching, so after a break id holds the view that was absent.
    // Ids are checked in field order and only the first missing one is reported.
    missingId: {
      id = R.id.banner;
      RoundedImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_line;
      View bannerLine = ViewBindings.findChildViewById(rootView, id);
      if (bannerLine == null) {
        break missingId;
      }

      id = R.id.book_more;
      TextView bookMore = ViewBindings.findChildViewById(rootView, id);
      if (bookMore == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.book_vip_card;
      ExpandableHeightGridView bookVipCard = ViewBindings.findChildViewById(rootView, id);
      if (bookVipCard == null) {
        break missingId;
      }

      id = R.id.bottom_open;
      TextView bottomOpen = ViewBindings.findChildViewById(rootView, id);
      if (bottomOpen == null) {
        break missingId;
      }

      id = R.id.cards;
      ViewPager2 cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_icons;
      ExpandableHeightGridView panelIcons = ViewBindings.findChildViewById(rootView, id);
      if (panelIcons == null) {
        break missingId;
      }

      id = R.id.panel_task;
      LinearLayout panelTask = ViewBindings.findChildViewById(rootView, id);
      if (panelTask == null) {
        break missingId;
      }

      id = R.id.panel_vip_card;
      ExpandableHeightGridView panelVipCard = ViewBindings.findChildViewById(rootView, id);
      if (panelVipCard == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollListenerView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.task_subTitle;
      TextView taskSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskSubTitle == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.vipMore;
      TextView vipMore = ViewBindings.findChildViewById(rootView, id);
      if (vipMore == null) {
        break missingId;
      }

      id = R.id.vipTitle;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast requires the layout root to be a
      // RelativeLayout; a root of another type throws ClassCastException here.
      return new ActivityChangXiangBinding((RelativeLayout) rootView, banner, bannerLine, bookMore,
          bookTitle, bookVipCard, bottomOpen, cards, navigationBar, panelIcons, panelTask,
          panelVipCard, scrollView, taskSubTitle, taskTitle, vipMore, vipTitle);
    }
    // getResourceName gives the full package:type/entry name. For example, if banner is missing,
    // the message ends with ":id/banner" after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
