/*
 * Holds typed references to the root LinearLayout of R.layout.act_read_end_layout and twenty-two
 * of its children. One child, an included layout, is kept as its own binding rather than as a raw
 * view. inflate inflates the layout and hands the root to bind. bind looks up each child by id in
 * a fixed order, throws at the first one missing, and otherwise passes them all to the private
 * constructor. Because bind is the only caller of that constructor, every view field of an
 * instance is non-null. Callers read the public final fields directly.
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

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.databinding.NetLoadingLayoutBinding;
import com.tormelin.commonlib.view.AdapterHeightViewPager;
import com.tormelin.commonlib.view.AutoScrollViewPager;
import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class ActReadEndLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout adGroup1;

  public final RelativeLayout addChapterGroup;

  public final TextView authorName;

  public final TextView authorType;

  public final RoundedImageView banner;

  public final RecyclerView bookList;

  public final TextView comment;

  public final TextView des;

  public final TextView doAddChapter;

  /**
   * Holds the binding that NetLoadingLayoutBinding.bind built from the included layout's root, not
   * that root view itself.
   */
  public final NetLoadingLayoutBinding loadingImageInclude;

  public final NavigationBar navigationBar;

  public final AdapterHeightViewPager pagerBooks;

  public final RelativeLayout panelText;

  public final AutoScrollViewPager preAnnounce;

  public final ImageView readNow;

  public final TextView refresh;

  public final NestedScrollView srcollPanel;

  public final LinearLayout style12;

  public final TextView title;

  public final LinearLayout toRewardGroup;

  public final TextView toShelf;

  public final TextView toStore;

  /**
   * Private; bind is the only caller, so fields are assigned once from views already checked for
   * null.
   */
  private ActReadEndLayoutBinding(LinearLayout rootView, FrameLayout adGroup1,
      RelativeLayout addChapterGroup, TextView authorName, TextView authorType,
      RoundedImageView banner, RecyclerView bookList, TextView comment, TextView des,
      TextView doAddChapter, NetLoadingLayoutBinding loadingImageInclude,
      NavigationBar navigationBar, AdapterHeightViewPager pagerBooks, RelativeLayout panelText,
      AutoScrollViewPager preAnnounce, ImageView readNow, TextView refresh,
      NestedScrollView srcollPanel, LinearLayout style12, TextView title,
      LinearLayout toRewardGroup, TextView toShelf, TextView toStore) {
    this.rootView = rootView;
    this.adGroup1 = adGroup1;
    this.addChapterGroup = addChapterGroup;
    this.authorName = authorName;
    this.authorType = authorType;
    this.banner = banner;
    this.bookList = bookList;
    this.comment = comment;
    this.des = des;
    this.doAddChapter = doAddChapter;
    this.loadingImageInclude = loadingImageInclude;
    this.navigationBar = navigationBar;
    this.pagerBooks = pagerBooks;
    this.panelText = panelText;
    this.preAnnounce = preAnnounce;
    this.readNow = readNow;
    this.refresh = refresh;
    this.srcollPanel = srcollPanel;
    this.style12 = style12;
    this.title = title;
    this.toRewardGroup = toRewardGroup;
    this.toShelf = toShelf;
    this.toStore = toStore;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is neither attached nor given layout params by a container.
   */
  public static ActReadEndLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActReadEndLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand below so the inflater returns the layout's own root, which bind
    // needs. A given parent still supplies layout params. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.act_read_end_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActReadEndLayoutBinding bind(View rootView) {
    int id;
    // Field name of the first required view that is not found.
    String missingName;
    // Each step records missingName before its lookup, and a null result breaks out of this block.
    // Because the block ends in a return, the throw below runs only after such a break. Only the
    // first missing view is reported.
    missingId: {
      id = R.id.ad_group_1;
      missingName = "adGroup1";
      // A null rootView throws NullPointerException from this call itself, not the missing-view
      // error below.
      FrameLayout adGroup1 = rootView.findViewById(id);
      if (adGroup1 == null) {
        break missingId;
      }

      id = R.id.add_chapter_group;
      missingName = "addChapterGroup";
      RelativeLayout addChapterGroup = rootView.findViewById(id);
      if (addChapterGroup == null) {
        break missingId;
      }

      id = R.id.author_name;
      missingName = "authorName";
      TextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_type;
      missingName = "authorType";
      TextView authorType = rootView.findViewById(id);
      if (authorType == null) {
        break missingId;
      }

      id = R.id.banner;
      missingName = "banner";
      RoundedImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.book_list;
      missingName = "bookList";
      RecyclerView bookList = rootView.findViewById(id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.comment;
      missingName = "comment";
      TextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.des;
      missingName = "des";
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.do_add_chapter;
      missingName = "doAddChapter";
      TextView doAddChapter = rootView.findViewById(id);
      if (doAddChapter == null) {
        break missingId;
      }

      id = R.id.loading_image_include;
      missingName = "loadingImageInclude";
      // Found as a plain View because only the include's root is needed here.
      View loadingImageInclude = rootView.findViewById(id);
      if (loadingImageInclude == null) {
        break missingId;
      }
      // This runs before the lookups that follow, so anything thrown inside
      // NetLoadingLayoutBinding.bind surfaces before navigationBar and the later views are
      // searched.
      NetLoadingLayoutBinding binding_loadingImageInclude = NetLoadingLayoutBinding.bind(loadingImageInclude);

      id = R.id.navigationBar;
      missingName = "navigationBar";
      NavigationBar navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pager_books;
      missingName = "pagerBooks";
      AdapterHeightViewPager pagerBooks = rootView.findViewById(id);
      if (pagerBooks == null) {
        break missingId;
      }

      id = R.id.panel_text;
      missingName = "panelText";
      RelativeLayout panelText = rootView.findViewById(id);
      if (panelText == null) {
        break missingId;
      }

      id = R.id.pre_announce;
      missingName = "preAnnounce";
      AutoScrollViewPager preAnnounce = rootView.findViewById(id);
      if (preAnnounce == null) {
        break missingId;
      }

      id = R.id.read_now;
      missingName = "readNow";
      ImageView readNow = rootView.findViewById(id);
      if (readNow == null) {
        break missingId;
      }

      id = R.id.refresh;
      missingName = "refresh";
      TextView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.srcoll_panel;
      missingName = "srcollPanel";
      NestedScrollView srcollPanel = rootView.findViewById(id);
      if (srcollPanel == null) {
        break missingId;
      }

      id = R.id.style_12;
      missingName = "style12";
      LinearLayout style12 = rootView.findViewById(id);
      if (style12 == null) {
        break missingId;
      }

      id = R.id.title;
      missingName = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_reward_group;
      missingName = "toRewardGroup";
      LinearLayout toRewardGroup = rootView.findViewById(id);
      if (toRewardGroup == null) {
        break missingId;
      }

      id = R.id.to_shelf;
      missingName = "toShelf";
      TextView toShelf = rootView.findViewById(id);
      if (toShelf == null) {
        break missingId;
      }

      id = R.id.to_store;
      missingName = "toStore";
      TextView toStore = rootView.findViewById(id);
      if (toStore == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or ClassCastException is thrown.
      // The arguments must follow the constructor's parameter order. Many neighbours share a type,
      // such as the TextViews comment and des, so a swap would still compile but fill the wrong
      // fields.
      return new ActReadEndLayoutBinding((LinearLayout) rootView, adGroup1, addChapterGroup,
          authorName, authorType, banner, bookList, comment, des, doAddChapter,
          binding_loadingImageInclude, navigationBar, pagerBooks, panelText, preAnnounce, readNow,
          refresh, srcollPanel, style12, title, toRewardGroup, toShelf, toStore);
    }
    // Reached only through a break. If pre_announce is absent, the thirteen earlier lookups
    // succeed and missingName is "preAnnounce". The message is then "Missing required view with
    // ID: preAnnounce", and the eight views after it are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
