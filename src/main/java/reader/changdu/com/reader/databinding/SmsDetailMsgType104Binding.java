/*
 * Holds typed references to the views of the sms_detail_msg_type_104 resource, whose outermost
 * view is a LinearLayout holding a comment EditText, text views, a panel and two
 * ExpandableHeightGridView instances. inflate creates the tree and hands it to bind, or bind can
 * be called on an existing tree. bind looks up eight children by id in a fixed order and returns a
 * binding only when all are found. Otherwise it throws, naming the first id missing.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.ExpandableHeightGridView;

import reader.changdu.com.reader.R;

public final class SmsDetailMsgType104Binding implements ViewBinding {
    /**
     * Returned by getRoot; bind stores the view it was given after casting it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText comment;

    @NonNull
    public final TextView commit;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView hint;

    @NonNull
    public final LinearLayout panelComment;

    @NonNull
    public final ExpandableHeightGridView tags;

    @NonNull
    public final ExpandableHeightGridView tagstrs;

    @NonNull
    public final TextView title;

    /**
     * Private so instances come only from bind, after each lookup has been null-checked.
     */
    private SmsDetailMsgType104Binding(@NonNull LinearLayout rootView, @NonNull EditText comment,
                                       @NonNull TextView commit, @NonNull TextView content, @NonNull TextView hint,
                                       @NonNull LinearLayout panelComment, @NonNull ExpandableHeightGridView tags,
                                       @NonNull ExpandableHeightGridView tagstrs, @NonNull TextView title) {
        this.rootView = rootView;
        this.comment = comment;
        this.commit = commit;
        this.content = content;
        this.hint = hint;
        this.panelComment = panelComment;
        this.tags = tags;
        this.tagstrs = tagstrs;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, leaving the root detached for the caller to place.
     */
    @NonNull
    public static SmsDetailMsgType104Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches here; attachToParent true instead adds the root with addView,
     * which requires parent to be non-null.
     */
    @NonNull
    public static SmsDetailMsgType104Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.sms_detail_msg_type_104, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmsDetailMsgType104Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error
        int id;
        missingId: {
            id = R.id.comment;
            EditText comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.commit;
            TextView commit = ViewBindings.findChildViewById(rootView, id);
            if (commit == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.panel_comment;
            LinearLayout panelComment = ViewBindings.findChildViewById(rootView, id);
            if (panelComment == null) {
                break missingId;
            }

            id = R.id.tags;
            ExpandableHeightGridView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.tagstrs;
            ExpandableHeightGridView tagstrs = ViewBindings.findChildViewById(rootView, id);
            if (tagstrs == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even after all
            // eight children were found.
            return new SmsDetailMsgType104Binding((LinearLayout) rootView, comment, commit, content, hint,
                    panelComment, tags, tagstrs, title);
        }
        // Reached only via a break; the resource name replaces the raw integer in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
