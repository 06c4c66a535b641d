/*
 * Holds typed references to the views of the comment-writing layout: a LinearLayout root with
 * close and smiley icons, a MaterialRatingBar with score text, a SpanEditText with word count, a
 * SmileyView and a send button. Instances come only from bind, which both inflate overloads call
 * with the freshly inflated root. bind checks each required child, and the private constructor
 * stores them in final fields. Unlike the child views, commentMain is not searched for but is the
 * root itself.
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

import com.tormelin.commonlib.smiley.SmileyView;
import com.tormelin.commonlib.view.SpanEditText;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import reader.changdu.com.reader.R;

public final class ActCommentWtiterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Same object as rootView, so this field and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout commentMain;

  @NonNull
  public final ImageView imgSmiley;

  @NonNull
  public final LinearLayout mainGroup;

  @NonNull
  public final MaterialRatingBar rating;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final SmileyView smileyView;

  @NonNull
  public final SpanEditText smsEdit;

  @NonNull
  public final TextView wordCount;

  private ActCommentWtiterLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout commentMain, @NonNull ImageView imgSmiley,
      @NonNull LinearLayout mainGroup, @NonNull MaterialRatingBar rating,
      @NonNull TextView scoreTv, @NonNull TextView sendBtn, @NonNull SmileyView smileyView,
      @NonNull SpanEditText smsEdit, @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.close = close;
    this.commentMain = commentMain;
    this.imgSmiley = imgSmiley;
    this.mainGroup = mainGroup;
    this.rating = rating;
    this.scoreTv = scoreTv;
    this.sendBtn = sendBtn;
    this.smileyView = smileyView;
    this.smsEdit = smsEdit;
    this.wordCount = wordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCommentWtiterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCommentWtiterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs,
    // while still using a given parent's layout params.
    View root = inflater.inflate(R.layout.act_comment_wtiter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCommentWtiterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor; id keeps the value
    // assigned just before that lookup.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root needs no lookup. The cast comes before the remaining lookups, so a root that is
      // not a LinearLayout throws ClassCastException even if a later view is also missing.
      LinearLayout commentMain = (LinearLayout) rootView;

      id = R.id.img_smiley;
      ImageView imgSmiley = ViewBindings.findChildViewById(rootView, id);
      if (imgSmiley == null) {
        break missingId;
      }

      id = R.id.main_group;
      LinearLayout mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.rating;
      MaterialRatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      id = R.id.sms_edit;
      SpanEditText smsEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      // Reached only after all nine child lookups returned non-null views.
      return new ActCommentWtiterLayoutBinding((LinearLayout) rootView, close, commentMain,
          imgSmiley, mainGroup, rating, scoreTv, sendBtn, smileyView, smsEdit, wordCount);
    }
    // Example: if sms_edit is absent but every earlier view exists, id is R.id.sms_edit and the
    // exception names that resource; the missing view is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
