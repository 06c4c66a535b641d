/*
 * Binds the chapter_reward_danmu_item_layout layout: a LinearLayout root holding a content text, a
 * UserHeadView header and a nick name text. bind resolves content, header and nick_name in turn
 * and throws on the first missing one; mainRoot is simply the root. inflate builds the view tree
 * and hands it to bind.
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

import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class ChapterRewardDanmuItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final UserHeadView header;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout mainRoot;

  @NonNull
  public final TextView nickName;

  private ChapterRewardDanmuItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull UserHeadView header, @NonNull LinearLayout mainRoot,
      @NonNull TextView nickName) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.mainRoot = mainRoot;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterRewardDanmuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterRewardDanmuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent is honored by the explicit addView that
    // follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chapter_reward_danmu_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterRewardDanmuItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Taking mainRoot from the root between lookups leaves id at R.id.header. A missing
      // nick_name is still reported correctly, because id is reassigned just before its lookup.
      LinearLayout mainRoot =(LinearLayout) rootView;

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      return new ChapterRewardDanmuItemLayoutBinding((LinearLayout) rootView, content, header,
          mainRoot, nickName);
    }
    // getResourceName maps the failing id to its package:id/name form, and the exception message
    // appends it to a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
