/*
 * Holds typed references to the views of the book_comment_detail_comment resource, whose root is a
 * LinearLayout. The inflate overloads create the tree and pass its root to bind. bind looks up the
 * five numbered TextViews, childGroup, childGroupRoot and childMore in that order. It returns a
 * holder only when all eight are found below the root, and otherwise throws a NullPointerException
 * that names the first missing id.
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

import reader.changdu.com.reader.R;

/**
 * Unlike the ConstraintLayout bindings, getRoot() here yields a LinearLayout, and the root is not
 * bound to any named field.
 */
public final class BookCommentDetailCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView child1;

    @NonNull
    public final TextView child2;

    @NonNull
    public final TextView child3;

    @NonNull
    public final TextView child4;

    @NonNull
    public final TextView child5;

    /**
     * Found by searching below the root, so this is a descendant layout distinct from rootView.
     */
    @NonNull
    public final LinearLayout childGroup;

    /**
     * Also located by search, so despite its name it is a descendant and not the same object as
     * getRoot().
     */
    @NonNull
    public final LinearLayout childGroupRoot;

    @NonNull
    public final TextView childMore;

    private BookCommentDetailCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView child1,
            @NonNull TextView child2, @NonNull TextView child3, @NonNull TextView child4,
            @NonNull TextView child5, @NonNull LinearLayout childGroup,
            @NonNull LinearLayout childGroupRoot, @NonNull TextView childMore) {
        this.rootView = rootView;
        this.child1 = child1;
        this.child2 = child2;
        this.child3 = child3;
        this.child4 = child4;
        this.child5 = child5;
        this.childGroup = childGroup;
        this.childGroupRoot = childGroupRoot;
        this.childMore = childMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The return type is narrowed to LinearLayout, so callers can use LinearLayout methods on
        // the root without casting.
        return rootView;
    }

    @NonNull
    public static BookCommentDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookCommentDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the layout root and not parent, so bind receives the view
        // whose descendants it searches.
        View root = inflater.inflate(R.layout.book_comment_detail_comment, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookCommentDetailCommentBinding bind(@NonNull View rootView) {
        // On the first missing child view, leaves the block with its id set.
        int id;
        missingId: {
            // The eight lookups run in a fixed order, and id is updated before each one. If
            // child_3 and child_more were both absent, the break at child_3 would leave id naming
            // child_3 only.
            id = R.id.child_1;
            TextView child1 = ViewBindings.findChildViewById(rootView, id);
            if (child1 == null) {
                break missingId;
            }

            id = R.id.child_2;
            TextView child2 = ViewBindings.findChildViewById(rootView, id);
            if (child2 == null) {
                break missingId;
            }

            id = R.id.child_3;
            TextView child3 = ViewBindings.findChildViewById(rootView, id);
            if (child3 == null) {
                break missingId;
            }

            id = R.id.child_4;
            TextView child4 = ViewBindings.findChildViewById(rootView, id);
            if (child4 == null) {
                break missingId;
            }

            id = R.id.child_5;
            TextView child5 = ViewBindings.findChildViewById(rootView, id);
            if (child5 == null) {
                break missingId;
            }

            id = R.id.child_group;
            LinearLayout childGroup = ViewBindings.findChildViewById(rootView, id);
            if (childGroup == null) {
                break missingId;
            }

            id = R.id.child_group_root;
            LinearLayout childGroupRoot = ViewBindings.findChildViewById(rootView, id);
            if (childGroupRoot == null) {
                break missingId;
            }

            id = R.id.child_more;
            TextView childMore = ViewBindings.findChildViewById(rootView, id);
            if (childMore == null) {
                break missingId;
            }

            // Reached only when all eight views were found. The root is cast to LinearLayout here,
            // so a root of another type throws ClassCastException at this point.
            return new BookCommentDetailCommentBinding((LinearLayout) rootView, child1, child2,
                    child3, child4, child5, childGroup, childGroupRoot, childMore);
        }
        // id holds the lookup that failed, and getResourceName turns it into a package:id/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
