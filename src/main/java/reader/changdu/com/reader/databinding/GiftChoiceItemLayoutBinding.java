/*
 * Wraps the gift_choice_item_layout layout, whose root is a RelativeLayout, and gives typed access
 * to five views inside it: the fans_tv text view, the gift_icon and zan_icon images, the main_root
 * ConstraintLayout and the text view. Callers get an instance from inflate or bind. bind checks
 * the five IDs in a fixed order and throws on the first one it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.TextViewAdapterItalic;

import reader.changdu.com.reader.R;

public final class GiftChoiceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewAdapterItalic fansTv;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView zanIcon;

  private GiftChoiceItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewAdapterItalic fansTv, @NonNull ImageView giftIcon,
      @NonNull ConstraintLayout mainRoot, @NonNull TextView text, @NonNull ImageView zanIcon) {
    this.rootView = rootView;
    this.fansTv = fansTv;
    this.giftIcon = giftIcon;
    this.mainRoot = mainRoot;
    this.text = text;
    this.zanIcon = zanIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftChoiceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for inflating with no parent. The result is detached, and its root has no layout
    // params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftChoiceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_choice_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftChoiceItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fans_tv;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
      // returns null when nothing there has the ID, which is the case each null check tests for.
      TextViewAdapterItalic fansTv = ViewBindings.findChildViewById(rootView, id);
      if (fansTv == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.main_root;
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.zan_icon;
      ImageView zanIcon = ViewBindings.findChildViewById(rootView, id);
      if (zanIcon == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast of the root to RelativeLayout fails
      // with a ClassCastException if bind was given a view of another class.
      return new GiftChoiceItemLayoutBinding((RelativeLayout) rootView, fansTv, giftIcon, mainRoot,
          text, zanIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
