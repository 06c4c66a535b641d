/*
 * Binds the act_reward_layout layout, a FrameLayout with two required children. main_root is
 * wrapped in a nested PopRewardBookLayoutBinding, and shadow is kept as a TextView.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ActRewardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PopRewardBookLayoutBinding mainRoot;

  @NonNull
  public final TextView shadow;

  private ActRewardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PopRewardBookLayoutBinding mainRoot, @NonNull TextView shadow) {
    this.rootView = rootView;
    this.mainRoot = mainRoot;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRewardLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      id = R.id.main_root;
      View mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }
      // The view found under main_root is passed to the nested binding's bind before shadow is
      // searched. Any failure raised there surfaces before the shadow check runs.
      PopRewardBookLayoutBinding binding_mainRoot = PopRewardBookLayoutBinding.bind(mainRoot);

      id = R.id.shadow;
      TextView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The binding keeps the nested binding object rather than the raw main_root view. Callers
      // reach that subtree's children through it.
      return new ActRewardLayoutBinding((FrameLayout) rootView, binding_mainRoot, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
