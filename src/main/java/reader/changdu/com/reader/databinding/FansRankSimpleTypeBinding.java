/*
 * Binds fans_rank_simple_type, a LinearLayout root with five required children: a UserHeadView,
 * three TextViews and an ImageView. inflate builds the tree and passes its root to bind. bind
 * looks up the children by id in field order. It either returns a binding with all fields set or
 * throws a NullPointerException naming the first missing id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class FansRankSimpleTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final TextView jifen;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  private FansRankSimpleTypeBinding(@NonNull LinearLayout rootView, @NonNull UserHeadView header,
      @NonNull TextView jifen, @NonNull ImageView level, @NonNull TextView name,
      @NonNull TextView num) {
    this.rootView = rootView;
    this.header = header;
    this.jifen = jifen;
    this.level = level;
    this.name = name;
    this.num = num;
  }

  /**
   * Returns the LinearLayout handed to bind; the five fields are views within it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansRankSimpleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansRankSimpleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root, not parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fans_rank_simple_type, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansRankSimpleTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.jifen;
      TextView jifen = ViewBindings.findChildViewById(rootView, id);
      if (jifen == null) {
        break missingId;
      }

      id = R.id.level;
      // level is typed ImageView; a view of another type at that id throws ClassCastException on
      // assignment rather than counting as missing.
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FansRankSimpleTypeBinding((LinearLayout) rootView, header, jifen, level, name,
          num);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
