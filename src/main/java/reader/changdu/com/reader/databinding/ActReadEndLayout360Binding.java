/*
 * Binds R.layout.act_read_end_layout_360, a ConstraintLayout root with two included layouts and a
 * FrameLayout. bind looks up bottom_group, fragment_group and top_bar_group in that order. It
 * wraps the two included views in ReadEndBottomLayoutBinding and ReadEndTitleLayoutBinding, so the
 * fields expose those nested bindings rather than their root views. A missing child makes bind
 * throw with its resource name.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ActReadEndLayout360Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReadEndBottomLayoutBinding bottomGroup;

  /**
   * fragmentGroup is the only one of the three children kept as a plain view.
   */
  @NonNull
  public final FrameLayout fragmentGroup;

  @NonNull
  public final ReadEndTitleLayoutBinding topBarGroup;

  private ActReadEndLayout360Binding(@NonNull ConstraintLayout rootView,
      @NonNull ReadEndBottomLayoutBinding bottomGroup, @NonNull FrameLayout fragmentGroup,
      @NonNull ReadEndTitleLayoutBinding topBarGroup) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.fragmentGroup = fragmentGroup;
    this.topBarGroup = topBarGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActReadEndLayout360Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActReadEndLayout360Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent. addView below attaches it when
    // asked, so a null parent with attachToParent true cannot work.
    View root = inflater.inflate(R.layout.act_read_end_layout_360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActReadEndLayout360Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.bottom_group;
      // bottom_group is fetched as a View and wrapped before fragment_group is searched. The
      // nested bind therefore runs even when a later lookup then fails.
      View bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }
      ReadEndBottomLayoutBinding binding_bottomGroup = ReadEndBottomLayoutBinding.bind(bottomGroup);

      id = R.id.fragment_group;
      FrameLayout fragmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroup == null) {
        break missingId;
      }

      id = R.id.top_bar_group;
      View topBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (topBarGroup == null) {
        break missingId;
      }
      ReadEndTitleLayoutBinding binding_topBarGroup = ReadEndTitleLayoutBinding.bind(topBarGroup);

      return new ActReadEndLayout360Binding((ConstraintLayout) rootView, binding_bottomGroup,
          fragmentGroup, binding_topBarGroup);
    }
    // For example, if bottom_group and fragment_group exist but top_bar_group does not, id holds
    // R.id.top_bar_group and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
