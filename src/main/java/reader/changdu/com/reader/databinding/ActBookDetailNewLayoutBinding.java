/*
 * Gives typed access to the views of the act_book_detail_new_layout screen, holding the
 * LinearLayout root and 39 child views as final fields. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up every required id in a fixed order and calls the
 * private constructor only after all of them are found, so a binding never exists with a view
 * missing. A missing id stops the lookups and surfaces as a NullPointerException naming that id.
 * Six of the fields are ViewStub placeholders, so those sections stay uninflated until the caller
 * inflates them.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.reader.view.StoreBookCoverView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import reader.changdu.com.reader.R;

/**
 * Every field is final and set once at bind time, so views the caller later adds to or swaps into
 * the tree are not reflected in these references.
 */
public final class ActBookDetailNewLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so the ViewBinding contract returns the
   * concrete LinearLayout type instead of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the stub itself, not the layout it inflates. After the caller calls inflate on it, this
   * reference still points at the stub, so the inflated content has to be taken from the value
   * ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub addChapterRewardStub;

  @NonNull
  public final ImageView addShelfIm;

  @NonNull
  public final TextView author;

  @NonNull
  public final ViewStub bannerGroupStub;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final ImageView bookCoverBottomShadow;

  @NonNull
  public final ViewStub bookDetailCommentLayoutStub;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ConstraintLayout bookSvipGroup;

  @NonNull
  public final TextView classify;

  @NonNull
  public final TextView content;

  @NonNull
  public final NestedScrollView contentGroup;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final ImageView extern;

  @NonNull
  public final LinearLayout extraGroup;

  @NonNull
  public final ConstraintLayout extraScoreGroup;

  @NonNull
  public final LinearLayout extraScoreReads;

  @NonNull
  public final LinearLayout extraScoreWorks;

  @NonNull
  public final ViewStub fansGroupStub;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final ConstraintLayout introduceGroup;

  @NonNull
  public final TextView lastChapter;

  /**
   * Looked up by the camelCase id navigationBar, the same id the book list binding uses for its
   * bar.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView peopleRate;

  @NonNull
  public final MaterialRatingBar rating;

  @NonNull
  public final TextView readNowTv;

  @NonNull
  public final TextView readNum;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final ViewStub similarGroupStub;

  @NonNull
  public final TextView svipBtnOpen;

  @NonNull
  public final FrameLayout svipGroup;

  @NonNull
  public final ImageView svipIcon;

  @NonNull
  public final TextView svipSubTitle;

  @NonNull
  public final TextView svipTitle;

  @NonNull
  public final LinearLayout tagGroup;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public final ViewStub wholeGroupStub;

  @NonNull
  public final TextView wordCount;

  /**
   * Private so that only bind, after every lookup succeeds, can create an instance. The parameter
   * order must stay in step with the single call in bind, because many neighbouring parameters
   * share a type and a swap would still compile.
   */
  private ActBookDetailNewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub addChapterRewardStub, @NonNull ImageView addShelfIm,
      @NonNull TextView author, @NonNull ViewStub bannerGroupStub,
      @NonNull StoreBookCoverView bookCover, @NonNull ImageView bookCoverBottomShadow,
      @NonNull ViewStub bookDetailCommentLayoutStub, @NonNull TextView bookName,
      @NonNull ConstraintLayout bookSvipGroup, @NonNull TextView classify, @NonNull TextView content,
      @NonNull NestedScrollView contentGroup, @NonNull LinearLayout contentLl,
      @NonNull ImageView extern, @NonNull LinearLayout extraGroup,
      @NonNull ConstraintLayout extraScoreGroup, @NonNull LinearLayout extraScoreReads,
      @NonNull LinearLayout extraScoreWorks, @NonNull ViewStub fansGroupStub,
      @NonNull TextView introduce, @NonNull ConstraintLayout introduceGroup,
      @NonNull TextView lastChapter, @NonNull NavigationBar navigationBar,
      @NonNull TextView peopleRate, @NonNull MaterialRatingBar rating, @NonNull TextView readNowTv,
      @NonNull TextView readNum, @NonNull TextView scoreTv, @NonNull ViewStub similarGroupStub,
      @NonNull TextView svipBtnOpen, @NonNull FrameLayout svipGroup, @NonNull ImageView svipIcon,
      @NonNull TextView svipSubTitle, @NonNull TextView svipTitle, @NonNull LinearLayout tagGroup,
      @NonNull RecyclerView tagList, @NonNull TextView updateTime,
      @NonNull ViewStub wholeGroupStub, @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.addChapterRewardStub = addChapterRewardStub;
    this.addShelfIm = addShelfIm;
    this.author = author;
    this.bannerGroupStub = bannerGroupStub;
    this.bookCover = bookCover;
    this.bookCoverBottomShadow = bookCoverBottomShadow;
    this.bookDetailCommentLayoutStub = bookDetailCommentLayoutStub;
    this.bookName = bookName;
    this.bookSvipGroup = bookSvipGroup;
    this.classify = classify;
    this.content = content;
    this.contentGroup = contentGroup;
    this.contentLl = contentLl;
    this.extern = extern;
    this.extraGroup = extraGroup;
    this.extraScoreGroup = extraScoreGroup;
    this.extraScoreReads = extraScoreReads;
    this.extraScoreWorks = extraScoreWorks;
    this.fansGroupStub = fansGroupStub;
    this.introduce = introduce;
    this.introduceGroup = introduceGroup;
    this.lastChapter = lastChapter;
    this.navigationBar = navigationBar;
    this.peopleRate = peopleRate;
    this.rating = rating;
    this.readNowTv = readNowTv;
    this.readNum = readNum;
    this.scoreTv = scoreTv;
    this.similarGroupStub = similarGroupStub;
    this.svipBtnOpen = svipBtnOpen;
    this.svipGroup = svipGroup;
    this.svipIcon = svipIcon;
    this.svipSubTitle = svipSubTitle;
    this.svipTitle = svipTitle;
    this.tagGroup = tagGroup;
    this.tagList = tagList;
    this.updateTime = updateTime;
    this.wholeGroupStub = wholeGroupStub;
    this.wordCount = wordCount;
  }

  /**
   * Returns the same view passed to bind, already cast to LinearLayout there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams from, so the root's
   * layout_ attributes are not applied until the caller adds the view somewhere.
   */
  @NonNull
  public static ActBookDetailNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since it is used directly to add the
   * root. When it is false, the parent only shapes the root's LayoutParams.
   */
  @NonNull
  public static ActBookDetailNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching lets the parent supply LayoutParams while inflate still
    // returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.act_book_detail_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it holds every id below. A root of
   * another type passes all lookups and then fails the LinearLayout cast at the constructor call
   * with a ClassCastException.
   */
  @NonNull
  public static ActBookDetailNewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block stands in for deep nesting: any break jumps past the return to the error
    // path below, and id still holds the id whose lookup failed.
    missingId: {
      id = R.id.add_chapter_reward_stub;
      // findChildViewById returns null when no view under rootView carries the id. The declared
      // type is assumed, so a view of another class with this id would fail the assignment at
      // runtime.
      ViewStub addChapterRewardStub = ViewBindings.findChildViewById(rootView, id);
      // Each field is declared non-null, so a null result here means no binding is built at all.
      if (addChapterRewardStub == null) {
        break missingId;
      }

      id = R.id.add_shelf_im;
      ImageView addShelfIm = ViewBindings.findChildViewById(rootView, id);
      // Checks stop at the first missing view. For example, if add_shelf_im were absent, later ids
      // such as author are never looked up and the error names add_shelf_im.
      if (addShelfIm == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.banner_group_stub;
      ViewStub bannerGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroupStub == null) {
        break missingId;
      }

      id = R.id.book_cover;
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_cover_bottom_shadow;
      ImageView bookCoverBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverBottomShadow == null) {
        break missingId;
      }

      id = R.id.book_detail_comment_layout_stub;
      ViewStub bookDetailCommentLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailCommentLayoutStub == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_svip_group;
      ConstraintLayout bookSvipGroup = ViewBindings.findChildViewById(rootView, id);
      if (bookSvipGroup == null) {
        break missingId;
      }

      id = R.id.classify;
      TextView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_group;
      // Ids are searched through the whole tree under rootView, so views nested inside this scroll
      // container are still found by the lookups that follow.
      NestedScrollView contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.extern;
      ImageView extern = ViewBindings.findChildViewById(rootView, id);
      if (extern == null) {
        break missingId;
      }

      id = R.id.extra_group;
      LinearLayout extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = R.id.extra_score_group;
      ConstraintLayout extraScoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraScoreGroup == null) {
        break missingId;
      }

      id = R.id.extra_score_reads;
      LinearLayout extraScoreReads = ViewBindings.findChildViewById(rootView, id);
      if (extraScoreReads == null) {
        break missingId;
      }

      id = R.id.extra_score_works;
      LinearLayout extraScoreWorks = ViewBindings.findChildViewById(rootView, id);
      if (extraScoreWorks == null) {
        break missingId;
      }

      id = R.id.fans_group_stub;
      ViewStub fansGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (fansGroupStub == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.introduce_group;
      ConstraintLayout introduceGroup = ViewBindings.findChildViewById(rootView, id);
      if (introduceGroup == null) {
        break missingId;
      }

      id = R.id.last_chapter;
      TextView lastChapter = ViewBindings.findChildViewById(rootView, id);
      if (lastChapter == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.people_rate;
      TextView peopleRate = ViewBindings.findChildViewById(rootView, id);
      if (peopleRate == null) {
        break missingId;
      }

      id = R.id.rating;
      MaterialRatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.read_now_tv;
      TextView readNowTv = ViewBindings.findChildViewById(rootView, id);
      if (readNowTv == null) {
        break missingId;
      }

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.similar_group_stub;
      ViewStub similarGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (similarGroupStub == null) {
        break missingId;
      }

      id = R.id.svip_btn_open;
      TextView svipBtnOpen = ViewBindings.findChildViewById(rootView, id);
      if (svipBtnOpen == null) {
        break missingId;
      }

      id = R.id.svip_group;
      FrameLayout svipGroup = ViewBindings.findChildViewById(rootView, id);
      if (svipGroup == null) {
        break missingId;
      }

      id = R.id.svip_icon;
      ImageView svipIcon = ViewBindings.findChildViewById(rootView, id);
      if (svipIcon == null) {
        break missingId;
      }

      id = R.id.svip_sub_title;
      TextView svipSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (svipSubTitle == null) {
        break missingId;
      }

      id = R.id.svip_title;
      TextView svipTitle = ViewBindings.findChildViewById(rootView, id);
      if (svipTitle == null) {
        break missingId;
      }

      id = R.id.tag_group;
      LinearLayout tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.whole_group_stub;
      ViewStub wholeGroupStub = ViewBindings.findChildViewById(rootView, id);
      if (wholeGroupStub == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      // Reaching this line means all 39 lookups succeeded. The root cast is the only check left,
      // and the arguments must keep the constructor's order.
      return new ActBookDetailNewLayoutBinding((LinearLayout) rootView, addChapterRewardStub,
          addShelfIm, author, bannerGroupStub, bookCover, bookCoverBottomShadow,
          bookDetailCommentLayoutStub, bookName, bookSvipGroup, classify, content, contentGroup,
          contentLl, extern, extraGroup, extraScoreGroup, extraScoreReads, extraScoreWorks,
          fansGroupStub, introduce, introduceGroup, lastChapter, navigationBar, peopleRate, rating,
          readNowTv, readNum, scoreTv, similarGroupStub, svipBtnOpen, svipGroup, svipIcon,
          svipSubTitle, svipTitle, tagGroup, tagList, updateTime, wholeGroupStub, wordCount);
    }
    // Turns the numeric id left by the failed lookup into its resource name, of the form
    // package:id/entry, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound screen. The
    // message carries only the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
