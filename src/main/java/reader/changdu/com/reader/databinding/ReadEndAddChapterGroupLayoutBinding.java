/*
 * Binds read_end_add_chapter_group_layout, a ConstraintLayout root whose nine required children
 * include three UserHeadView headers and a CountdownView. inflate builds the tree and hands its
 * root to bind. bind looks up each child by id, stops at the first missing one with a
 * NullPointerException naming it, and otherwise builds this holder through the private
 * constructor. The fields are final, so a holder stays tied to one view tree.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class ReadEndAddChapterGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addChapterBtn;

  @NonNull
  public final TextView addChapterTitle;

  @NonNull
  public final TextView authorLabel;

  @NonNull
  public final TextView authorTv;

  /**
   * header1 to header3 are three separate views of the same type, each with its own id.
   */
  @NonNull
  public final UserHeadView header1;

  @NonNull
  public final UserHeadView header2;

  @NonNull
  public final UserHeadView header3;

  @NonNull
  public final View rewardBgView;

  /**
   * CountdownView and UserHeadView are project classes; binding only checks that each id resolves
   * to one.
   */
  @NonNull
  public final CountdownView rewardRemainTime;

  /**
   * The argument order must match the field list; the three UserHeadView parameters share a type,
   * so a swap would still compile.
   */
  private ReadEndAddChapterGroupLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addChapterBtn, @NonNull TextView addChapterTitle, @NonNull TextView authorLabel, @NonNull TextView authorTv, @NonNull UserHeadView header1, @NonNull UserHeadView header2, @NonNull UserHeadView header3, @NonNull View rewardBgView, @NonNull CountdownView rewardRemainTime) {
    this.rootView = rootView;
    this.addChapterBtn = addChapterBtn;
    this.addChapterTitle = addChapterTitle;
    this.authorLabel = authorLabel;
    this.authorTv = authorTv;
    this.header1 = header1;
    this.header2 = header2;
    this.header3 = header3;
    this.rewardBgView = rewardBgView;
    this.rewardRemainTime = rewardRemainTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadEndAddChapterGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadEndAddChapterGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent can supply layout params; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.read_end_add_chapter_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadEndAddChapterGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id set; if header2 is missing after header1 passes, the
    // message ends with id/header2 and header3 is never checked.
    missingId: {
      id = R.id.add_chapter_btn;
      TextView addChapterBtn = ViewBindings.findChildViewById(rootView, id);
      if (addChapterBtn == null) {
        break missingId;
      }

      id = R.id.add_chapter_title;
      TextView addChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (addChapterTitle == null) {
        break missingId;
      }

      id = R.id.author_label;
      TextView authorLabel = ViewBindings.findChildViewById(rootView, id);
      if (authorLabel == null) {
        break missingId;
      }

      id = R.id.author_tv;
      TextView authorTv = ViewBindings.findChildViewById(rootView, id);
      if (authorTv == null) {
        break missingId;
      }

      id = R.id.header1;
      // Assigning a found view of another type to UserHeadView throws ClassCastException.
      UserHeadView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      UserHeadView header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.header3;
      UserHeadView header3 = ViewBindings.findChildViewById(rootView, id);
      if (header3 == null) {
        break missingId;
      }

      id = R.id.reward_bg_view;
      View rewardBgView = ViewBindings.findChildViewById(rootView, id);
      if (rewardBgView == null) {
        break missingId;
      }

      id = R.id.reward_remain_time;
      // This is the last lookup; the binding is built only after it passes.
      CountdownView rewardRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (rewardRemainTime == null) {
        break missingId;
      }

      return new ReadEndAddChapterGroupLayoutBinding((ConstraintLayout) rootView, addChapterBtn, addChapterTitle, authorLabel, authorTv, header1, header2, header3, rewardBgView, rewardRemainTime);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
