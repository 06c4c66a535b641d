/*
 * Binds the detail_horizon_comment_layout resource, a LinearLayout root, to ten child views found
 * by ID and to the root itself. inflate always hands the fresh root to bind. bind looks up the
 * children in order, reuses the root for the public root field, and throws a NullPointerException
 * naming the first missing child. Every reference is final, so one instance stays tied to one
 * inflated view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class DetailHorizonCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ConstraintLayout commentGroup;

  @NonNull
  public final ImageView commentReport;

  @NonNull
  public final LinearLayout commentReportGroup;

  @NonNull
  public final TextView content;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final TextView likeTv;

  /**
   * Same object as the private rootView, exposed as a public field; it is not searched for by ID.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView userName;

  private DetailHorizonCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comment, @NonNull ConstraintLayout commentGroup,
      @NonNull ImageView commentReport, @NonNull LinearLayout commentReportGroup,
      @NonNull TextView content, @NonNull UserHeadView header, @NonNull TextView likeTv,
      @NonNull LinearLayout root, @NonNull TextView scoreTv, @NonNull TextView timeTv,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.comment = comment;
    this.commentGroup = commentGroup;
    this.commentReport = commentReport;
    this.commentReportGroup = commentReportGroup;
    this.content = content;
    this.header = header;
    this.likeTv = likeTv;
    this.root = root;
    this.scoreTv = scoreTv;
    this.timeTv = timeTv;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailHorizonCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailHorizonCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's result as the layout root, which bind requires, while the
    // parent still lends layout parameters. Because attaching happens afterwards through addView,
    // a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.detail_horizon_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailHorizonCommentLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error branch can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_group;
      ConstraintLayout commentGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentGroup == null) {
        break missingId;
      }

      id = R.id.comment_report;
      ImageView commentReport = ViewBindings.findChildViewById(rootView, id);
      if (commentReport == null) {
        break missingId;
      }

      id = R.id.comment_report_group;
      LinearLayout commentReportGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentReportGroup == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      // The child with ID header has to be a UserHeadView, or the assignment fails with
      // ClassCastException.
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.like_tv;
      TextView likeTv = ViewBindings.findChildViewById(rootView, id);
      if (likeTv == null) {
        break missingId;
      }

      // The root cast needs no null check, and id still holds R.id.like_tv here. A root of another
      // type raises ClassCastException instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views. The root is passed twice, once as
      // rootView and once as root.
      return new DetailHorizonCommentLayoutBinding((LinearLayout) rootView, comment, commentGroup,
          commentReport, commentReportGroup, content, header, likeTv, root, scoreTv, timeTv,
          userName);
    }
    // Only runs after a break. getResourceName converts the stored ID; for example, a missing
    // score_tv child gives a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
