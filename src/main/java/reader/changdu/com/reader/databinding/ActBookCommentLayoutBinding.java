/*
 * Inflates or wraps the act_book_comment_layout resource and exposes its child views as final
 * fields. The included empty-state layout is held as its own nested binding rather than a bare
 * view. As in the other layout wrappers, both inflate overloads funnel into bind. bind resolves
 * every child by id in a fixed order and throws, naming the id, at the first one it cannot find.
 * The root is a RelativeLayout, returned as such by getRoot.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class ActBookCommentLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView commentReplyList;

    @NonNull
    public final LinearLayout editGroup;

    @NonNull
    public final TextView editView;

    /**
     * A nested binding rather than a raw view, so the included layout's own children are reached
     * as fields of emptyLayout instead of being repeated here.
     */
    @NonNull
    public final BookDetailCommentEmptyBinding emptyLayout;

    @NonNull
    public final ImageView imgSmiley;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final SmartRefreshLayout refreshGroup;

    @NonNull
    public final TextView send;

    /**
     * Private so that instances are built only by bind, after every lookup has succeeded.
     */
    private ActBookCommentLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView commentReplyList, @NonNull LinearLayout editGroup,
            @NonNull TextView editView, @NonNull BookDetailCommentEmptyBinding emptyLayout,
            @NonNull ImageView imgSmiley, @NonNull LinearLayout main,
            @NonNull NavigationBar navigationBar, @NonNull SmartRefreshLayout refreshGroup,
            @NonNull TextView send) {
        this.rootView = rootView;
        this.commentReplyList = commentReplyList;
        this.editGroup = editGroup;
        this.editView = editView;
        this.emptyLayout = emptyLayout;
        this.imgSmiley = imgSmiley;
        this.main = main;
        this.navigationBar = navigationBar;
        this.refreshGroup = refreshGroup;
        this.send = send;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActBookCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static ActBookCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing parent to the inflater without attaching yields params fitted to parent and
        // returns the new view itself, which bind needs. The manual addView then does the
        // attaching.
        View root = inflater.inflate(R.layout.act_book_comment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order fixes which id is reported when several views are missing. For example, if
     * edit_view and send are both absent, edit_view is named. rootView must be a RelativeLayout,
     * or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static ActBookCommentLayoutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id left in "id".
        int id;
        missingId: {
            id = R.id.comment_reply_list;
            ListView commentReplyList = ViewBindings.findChildViewById(rootView, id);
            if (commentReplyList == null) {
                break missingId;
            }

            id = R.id.edit_group;
            LinearLayout editGroup = ViewBindings.findChildViewById(rootView, id);
            if (editGroup == null) {
                break missingId;
            }

            id = R.id.edit_view;
            TextView editView = ViewBindings.findChildViewById(rootView, id);
            if (editView == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            // Fetched as a plain View, because only its presence is checked here. Typed wrapping
            // follows on the next line.
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups. If it throws, that happens before
            // img_smiley and the views after it are checked.
            BookDetailCommentEmptyBinding binding_emptyLayout = BookDetailCommentEmptyBinding.bind(emptyLayout);

            id = R.id.img_smiley;
            ImageView imgSmiley = ViewBindings.findChildViewById(rootView, id);
            if (imgSmiley == null) {
                break missingId;
            }

            id = R.id.main;
            LinearLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.refresh_group;
            SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroup == null) {
                break missingId;
            }

            id = R.id.send;
            TextView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            // Reached only when all nine lookups found their view and the nested binding was
            // built.
            return new ActBookCommentLayoutBinding((RelativeLayout) rootView, commentReplyList,
                    editGroup, editView, binding_emptyLayout, imgSmiley, main, navigationBar,
                    refreshGroup, send);
        }
        // The id still holds the lookup that failed. getResourceName turns it into the
        // package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
