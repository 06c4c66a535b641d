/*
 * Binds fans_group_layout: a LinearLayout root, three UserHeadView children and a nested
 * LinearLayout found by id. The root itself is also exposed as fansGroup, so fansGroup and
 * getRoot() return the same object. bind resolves the ids in order and throws a
 * NullPointerException naming the first missing one. inflate only creates the tree and then defers
 * to bind.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class FansGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserHeadView fans1;

  @NonNull
  public final UserHeadView fans2;

  @NonNull
  public final UserHeadView fans3;

  /**
   * Same object as rootView, filled from the root cast in bind rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout fansGroup;

  @NonNull
  public final LinearLayout rewardGroup;

  private FansGroupLayoutBinding(@NonNull LinearLayout rootView, @NonNull UserHeadView fans1,
      @NonNull UserHeadView fans2, @NonNull UserHeadView fans3, @NonNull LinearLayout fansGroup,
      @NonNull LinearLayout rewardGroup) {
    this.rootView = rootView;
    this.fans1 = fans1;
    this.fans2 = fans2;
    this.fans3 = fans3;
    this.fansGroup = fansGroup;
    this.rewardGroup = rewardGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so bind receives the layout's root
    // rather than parent.
    View root = inflater.inflate(R.layout.fans_group_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansGroupLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.fans_1;
      UserHeadView fans1 = ViewBindings.findChildViewById(rootView, id);
      if (fans1 == null) {
        break missingId;
      }

      id = R.id.fans_2;
      UserHeadView fans2 = ViewBindings.findChildViewById(rootView, id);
      if (fans2 == null) {
        break missingId;
      }

      id = R.id.fans_3;
      UserHeadView fans3 = ViewBindings.findChildViewById(rootView, id);
      if (fans3 == null) {
        break missingId;
      }

      // This is not looked up by id; the root view is reused, so this step cannot fail, and id
      // keeps naming fans_3 until the next assignment.
      LinearLayout fansGroup = (LinearLayout) rootView;

      id = R.id.reward_group;
      LinearLayout rewardGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardGroup == null) {
        break missingId;
      }

      return new FansGroupLayoutBinding((LinearLayout) rootView, fans1, fans2, fans3, fansGroup,
          rewardGroup);
    }
    // For example, with all three head views present but reward_group absent, id is
    // R.id.reward_group and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
