/*
 * Binds the book_detail_reward_layout tree, a LinearLayout root holding a RoundedImageView and two
 * TextViews, into final fields. Both inflate overloads delegate to bind, which resolves each child
 * once by id and throws when any is absent, so a binding object always has all three children set.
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

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class BookDetailRewardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView header;

  @NonNull
  public final TextView rewardName;

  @NonNull
  public final TextView rewardTip;

  private BookDetailRewardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView header, @NonNull TextView rewardName, @NonNull TextView rewardTip) {
    this.rootView = rootView;
    this.header = header;
    this.rewardName = rewardName;
    this.rewardTip = rewardTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachment happens below, and asking
    // to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.book_detail_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailRewardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // findChildViewById searches inside rootView, so a child must sit below the root; a root
      // that is not a ViewGroup yields null and this first check fails.
      RoundedImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.reward_name;
      TextView rewardName = ViewBindings.findChildViewById(rootView, id);
      if (rewardName == null) {
        break missingId;
      }

      id = R.id.reward_tip;
      TextView rewardTip = ViewBindings.findChildViewById(rootView, id);
      if (rewardTip == null) {
        break missingId;
      }

      return new BookDetailRewardLayoutBinding((LinearLayout) rootView, header, rewardName,
          rewardTip);
    }
    // getResourceName turns the id into a package:type/entry string, so a missing header yields a
    // message ending in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
