/*
 * Holds typed references to the ten views of the book_detail_comment resource under a
 * ConstraintLayout root. The inflate overloads create the tree and pass its root to bind. bind
 * looks up each view by id, from chapter_name through zan, and constructs the holder only when
 * every lookup succeeds. Otherwise it throws a NullPointerException carrying the first missing
 * id's resource name, so every field of a returned holder is non-null.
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

/**
 * Created only through bind, and all its view fields are final, so the references stay fixed for
 * the holder's lifetime.
 */
public final class BookDetailCommentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView chapterName;

    @NonNull
    public final ImageView commentReport;

    /**
     * Found by search below the root, so this LinearLayout must be a descendant and is not the
     * root itself.
     */
    @NonNull
    public final LinearLayout commentReportGroup;

    @NonNull
    public final TextView content;

    @NonNull
    public final UserHeadView header;

    @NonNull
    public final TextView reply;

    @NonNull
    public final TextView score;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView zan;

    private BookDetailCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView chapterName, @NonNull ImageView commentReport,
            @NonNull LinearLayout commentReportGroup, @NonNull TextView content,
            @NonNull UserHeadView header, @NonNull TextView reply, @NonNull TextView score,
            @NonNull TextView time, @NonNull TextView userName, @NonNull TextView zan) {
        this.rootView = rootView;
        this.chapterName = chapterName;
        this.commentReport = commentReport;
        this.commentReportGroup = commentReportGroup;
        this.content = content;
        this.header = header;
        this.reply = reply;
        this.score = score;
        this.time = time;
        this.userName = userName;
        this.zan = zan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root narrowed to ConstraintLayout, the same view that bind received.
        return rootView;
    }

    @NonNull
    public static BookDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root, not parent, so bind searches the right
        // subtree.
        View root = inflater.inflate(R.layout.book_detail_comment, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailCommentBinding bind(@NonNull View rootView) {
        // On the first missing child view, leaves the block with its id set.
        int id;
        missingId: {
            // Lookups follow a fixed order, and id is set before each one. If comment_report and
            // zan were both missing, the break at comment_report would leave only that id to be
            // reported.
            id = R.id.chapter_name;
            TextView chapterName = ViewBindings.findChildViewById(rootView, id);
            if (chapterName == null) {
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
            // The result is assigned to UserHeadView through the search's generic return type, so
            // a view with this id but another type throws ClassCastException, not the missing-view
            // exception.
            UserHeadView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.reply;
            TextView reply = ViewBindings.findChildViewById(rootView, id);
            if (reply == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.zan;
            // This is the last of ten lookups, and passing it is the only way to reach the
            // constructor call below.
            TextView zan = ViewBindings.findChildViewById(rootView, id);
            if (zan == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, so a root of another type fails
            // after all ten views have been found.
            return new BookDetailCommentBinding((ConstraintLayout) rootView, chapterName,
                    commentReport, commentReportGroup, content, header, reply, score, time,
                    userName, zan);
        }
        // id is definitely assigned, since every break follows an assignment, and it is expanded
        // to a package:id/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
