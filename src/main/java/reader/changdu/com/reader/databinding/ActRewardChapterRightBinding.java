/*
 * Gives typed access to the act_reward_chapter_right layout: a LinearLayout root holding my_rank
 * and three views rank_1 to rank_3. inflate produces the tree and bind resolves the four children
 * in that order. A binding is constructed only if all four exist.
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

public final class ActRewardChapterRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView myRank;

  @NonNull
  public final UserHeadView rank1;

  @NonNull
  public final UserHeadView rank2;

  @NonNull
  public final UserHeadView rank3;

  private ActRewardChapterRightBinding(@NonNull LinearLayout rootView, @NonNull TextView myRank,
      @NonNull UserHeadView rank1, @NonNull UserHeadView rank2, @NonNull UserHeadView rank3) {
    this.rootView = rootView;
    this.myRank = myRank;
    this.rank1 = rank1;
    this.rank2 = rank2;
    this.rank3 = rank3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRewardChapterRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRewardChapterRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's root, which bind needs. The optional
    // addView below does the attaching afterwards.
    View root = inflater.inflate(R.layout.act_reward_chapter_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRewardChapterRightBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // Checks run my_rank, rank_1, rank_2, rank_3. If only rank_3 is absent, the first three
    // succeed, id is set to rank_3, and the last check breaks out to the throw.
    missingId: {
      id = R.id.my_rank;
      TextView myRank = ViewBindings.findChildViewById(rootView, id);
      if (myRank == null) {
        break missingId;
      }

      id = R.id.rank_1;
      UserHeadView rank1 = ViewBindings.findChildViewById(rootView, id);
      if (rank1 == null) {
        break missingId;
      }

      id = R.id.rank_2;
      UserHeadView rank2 = ViewBindings.findChildViewById(rootView, id);
      if (rank2 == null) {
        break missingId;
      }

      id = R.id.rank_3;
      UserHeadView rank3 = ViewBindings.findChildViewById(rootView, id);
      if (rank3 == null) {
        break missingId;
      }

      // Reached only with all four views found; the root must be a LinearLayout or the cast fails.
      return new ActRewardChapterRightBinding((LinearLayout) rootView, myRank, rank1, rank2, rank3);
    }
    // Converts the recorded ID into its qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
