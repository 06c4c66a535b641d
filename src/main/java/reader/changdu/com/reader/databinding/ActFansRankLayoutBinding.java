/*
 * Binds the views of the act_fans_rank_layout resource to typed final fields, so callers need no
 * findViewById calls. Either inflate overload inflates the layout and hands its root to bind. bind
 * looks up ten required child ids in a fixed order and builds the object only when all of them are
 * found. The fields are set once in the private constructor, so a binding always refers to the one
 * view tree it was built from.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class ActFansRankLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to RelativeLayout, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView doReward;

  @NonNull
  public final RecyclerView fansList;

  @NonNull
  public final TextView jifen;

  @NonNull
  public final TextView levelTip;

  @NonNull
  public final RoundedImageView myHeader;

  @NonNull
  public final ImageView myLevel;

  @NonNull
  public final TextView myRank;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActFansRankLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView doReward,
      @NonNull RecyclerView fansList, @NonNull TextView jifen, @NonNull TextView levelTip,
      @NonNull RoundedImageView myHeader, @NonNull ImageView myLevel, @NonNull TextView myRank,
      @NonNull NavigationBar navigationBar, @NonNull TextView nickName,
      @NonNull SmartRefreshLayout refreshGroup) {
    this.rootView = rootView;
    this.doReward = doReward;
    this.fansList = fansList;
    this.jifen = jifen;
    this.levelTip = levelTip;
    this.myHeader = myHeader;
    this.myLevel = myLevel;
    this.myRank = myRank;
    this.navigationBar = navigationBar;
    this.nickName = nickName;
    this.refreshGroup = refreshGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFansRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFansRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it. attachToRoot stays false
    // so that inflate returns the inflated root rather than the parent, and that root is what bind
    // needs.
    View root = inflater.inflate(R.layout.act_fans_rank_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a non-null parent is required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFansRankLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each step stores the id before looking it up, so a null result breaks out of this block with
    // id naming the view that failed. Example: if jifen is missing, doReward and fansList were
    // already found, id holds R.id.jifen, and the views found so far are dropped.
    missingId: {
      id = R.id.do_reward;
      TextView doReward = ViewBindings.findChildViewById(rootView, id);
      if (doReward == null) {
        break missingId;
      }

      id = R.id.fans_list;
      RecyclerView fansList = ViewBindings.findChildViewById(rootView, id);
      if (fansList == null) {
        break missingId;
      }

      id = R.id.jifen;
      TextView jifen = ViewBindings.findChildViewById(rootView, id);
      if (jifen == null) {
        break missingId;
      }

      id = R.id.level_tip;
      TextView levelTip = ViewBindings.findChildViewById(rootView, id);
      if (levelTip == null) {
        break missingId;
      }

      id = R.id.my_header;
      RoundedImageView myHeader = ViewBindings.findChildViewById(rootView, id);
      if (myHeader == null) {
        break missingId;
      }

      id = R.id.my_level;
      ImageView myLevel = ViewBindings.findChildViewById(rootView, id);
      if (myLevel == null) {
        break missingId;
      }

      id = R.id.my_rank;
      TextView myRank = ViewBindings.findChildViewById(rootView, id);
      if (myRank == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActFansRankLayoutBinding((RelativeLayout) rootView, doReward, fansList, jifen,
          levelTip, myHeader, myLevel, myRank, navigationBar, nickName, refreshGroup);
    }
    // Turns the numeric id into its resource name of the form package:type/entry, so the message
    // names the missing view, for example ending in id/jifen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
