/*
 * Turns the fans_rank_top_type layout into an object that holds its root LinearLayout and nine
 * child views: a UserHeadView and two TextViews for each of the left, middle and right slots. Both
 * inflate overloads end in bind. Only bind calls the private constructor, so an instance exists
 * only when all nine views have been found.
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

public final class FansRankTopTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserHeadView leftHeader;

  @NonNull
  public final TextView leftJifen;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final UserHeadView middleHeader;

  @NonNull
  public final TextView middleJifen;

  @NonNull
  public final TextView middleName;

  @NonNull
  public final UserHeadView rightHeader;

  @NonNull
  public final TextView rightJifen;

  @NonNull
  public final TextView rightName;

  private FansRankTopTypeBinding(@NonNull LinearLayout rootView, @NonNull UserHeadView leftHeader,
      @NonNull TextView leftJifen, @NonNull TextView leftName, @NonNull UserHeadView middleHeader,
      @NonNull TextView middleJifen, @NonNull TextView middleName, @NonNull UserHeadView rightHeader,
      @NonNull TextView rightJifen, @NonNull TextView rightName) {
    this.rootView = rootView;
    this.leftHeader = leftHeader;
    this.leftJifen = leftJifen;
    this.leftName = leftName;
    this.middleHeader = middleHeader;
    this.middleJifen = middleJifen;
    this.middleName = middleName;
    this.rightHeader = rightHeader;
    this.rightJifen = rightJifen;
    this.rightName = rightName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_ attributes on the layout's root element are not turned
   * into layout params. The caller must supply its own params when it adds getRoot() to a
   * container.
   */
  @NonNull
  public static FansRankTopTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansRankTopTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, because inflating
    // with true would return the parent instead of the layout's root, and bind needs the root. The
    // parent is still passed so that the root gets layout params suited to that parent.
    View root = inflater.inflate(R.layout.fans_rank_top_type, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansRankTopTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump to the error code below. Because id keeps the
    // last ID tried, after a break it names the missing view. For example, if left_header and
    // left_jifen are found but left_name is not, id still holds R.id.left_name when the break is
    // taken.
    missingId: {
      id = R.id.left_header;
      UserHeadView leftHeader = ViewBindings.findChildViewById(rootView, id);
      if (leftHeader == null) {
        break missingId;
      }

      id = R.id.left_jifen;
      TextView leftJifen = ViewBindings.findChildViewById(rootView, id);
      if (leftJifen == null) {
        break missingId;
      }

      id = R.id.left_name;
      TextView leftName = ViewBindings.findChildViewById(rootView, id);
      if (leftName == null) {
        break missingId;
      }

      id = R.id.middle_header;
      UserHeadView middleHeader = ViewBindings.findChildViewById(rootView, id);
      if (middleHeader == null) {
        break missingId;
      }

      id = R.id.middle_jifen;
      TextView middleJifen = ViewBindings.findChildViewById(rootView, id);
      if (middleJifen == null) {
        break missingId;
      }

      id = R.id.middle_name;
      TextView middleName = ViewBindings.findChildViewById(rootView, id);
      if (middleName == null) {
        break missingId;
      }

      id = R.id.right_header;
      UserHeadView rightHeader = ViewBindings.findChildViewById(rootView, id);
      if (rightHeader == null) {
        break missingId;
      }

      id = R.id.right_jifen;
      TextView rightJifen = ViewBindings.findChildViewById(rootView, id);
      if (rightJifen == null) {
        break missingId;
      }

      id = R.id.right_name;
      TextView rightName = ViewBindings.findChildViewById(rootView, id);
      if (rightName == null) {
        break missingId;
      }

      return new FansRankTopTypeBinding((LinearLayout) rootView, leftHeader, leftJifen, leftName,
          middleHeader, middleJifen, middleName, rightHeader, rightJifen, rightName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
