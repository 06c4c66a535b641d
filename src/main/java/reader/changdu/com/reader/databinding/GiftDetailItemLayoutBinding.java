/*
 * Binds the gift_detail_item_layout layout: a FrameLayout root with the bg_view view and four text
 * views, end_time, gift_txt, start_time and title. The inflate methods build the view tree and
 * hand its root to bind. bind resolves the five IDs one by one and passes the results to the
 * private constructor.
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

public final class GiftDetailItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView giftTxt;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView title;

  private GiftDetailItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull TextView endTime, @NonNull TextView giftTxt, @NonNull TextView startTime,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.endTime = endTime;
    this.giftTxt = giftTxt;
    this.startTime = startTime;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params from
    // the parent while still returning the root itself, which bind needs. The addView call below
    // then does the attaching.
    View root = inflater.inflate(R.layout.gift_detail_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftDetailItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each missing view breaks out of this block and skips the return. Because id is assigned
    // before every lookup, control reaches the throw holding the ID that failed. For example, it
    // holds R.id.gift_txt when bg_view and end_time exist but gift_txt does not.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.gift_txt;
      TextView giftTxt = ViewBindings.findChildViewById(rootView, id);
      if (giftTxt == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GiftDetailItemLayoutBinding((FrameLayout) rootView, bgView, endTime, giftTxt,
          startTime, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
