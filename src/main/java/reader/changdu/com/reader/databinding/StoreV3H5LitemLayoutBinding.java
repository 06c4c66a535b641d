/*
 * Wraps the store_v3_h5_litem_layout view tree, exposing eight child views of several widget types
 * as public final fields that the private constructor sets once. Both inflate overloads build the
 * tree and pass its root to bind. bind resolves each id in turn and constructs the binding only
 * when all eight views are present, so a returned binding never holds a null field.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

public final class StoreV3H5LitemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView addShelf;

    @NonNull
    public final View bgView;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final Space bottomEnd;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView readNowTv;

    @NonNull
    public final RecyclerView tags;

    private StoreV3H5LitemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView addShelf, @NonNull View bgView,
            @NonNull StoreBookCoverView bookCover, @NonNull Space bottomEnd,
            @NonNull TextView desc, @NonNull TextView name, @NonNull TextView readNowTv,
            @NonNull RecyclerView tags) {
        this.rootView = rootView;
        this.addShelf = addShelf;
        this.bgView = bgView;
        this.bookCover = bookCover;
        this.bottomEnd = bottomEnd;
        this.desc = desc;
        this.name = name;
        this.readNowTv = readNowTv;
        this.tags = tags;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3H5LitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the tree stays detached with no parent layout params
        // until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3H5LitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns this layout's own root, and parent only supplies
        // layout params. The root is added manually when attachToParent is true, which then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.store_v3_h5_litem_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks ids up in the order add_shelf, bg_view, book_cover, bottom_end, desc, name,
     * read_now_tv, tags, and stops at the first one absent by throwing NullPointerException with
     * its resource name. For example, a layout lacking both desc and tags reports only desc.
     */
    @NonNull
    public static StoreV3H5LitemLayoutBinding bind(@NonNull View rootView) {
        int add_shelf = R.id.add_shelf;
        ImageView addShelf = ViewBindings.findChildViewById(rootView, add_shelf);
        if (addShelf == null) {
            String missingId = rootView.getResources().getResourceName(add_shelf);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int bg_view = R.id.bg_view;
        // The typed lookups here throw ClassCastException if their id holds another widget type.
        // bg_view, typed as plain View, accepts any view under that id.
        View bgView = ViewBindings.findChildViewById(rootView, bg_view);
        if (bgView == null) {
            String missingId = rootView.getResources().getResourceName(bg_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int book_cover = R.id.book_cover;

        StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, book_cover);
        if (bookCover == null) {
            String missingId = rootView.getResources().getResourceName(book_cover);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int bottom_end = R.id.bottom_end;

        // The Space is looked up and held like the other views, so a layout without bottom_end
        // fails binding even though a Space draws nothing.
        Space bottomEnd = ViewBindings.findChildViewById(rootView, bottom_end);
        if (bottomEnd == null) {
            String missingId = rootView.getResources().getResourceName(bottom_end);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int descId = R.id.desc;

        TextView desc = ViewBindings.findChildViewById(rootView, descId);
        if (desc == null) {
            String missingId = rootView.getResources().getResourceName(descId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int nameId = R.id.name;
        TextView name = ViewBindings.findChildViewById(rootView, nameId);
        if (name == null) {
            String missingId = rootView.getResources().getResourceName(nameId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int read_now_tv = R.id.read_now_tv;
        TextView readNowTv = ViewBindings.findChildViewById(rootView, read_now_tv);
        if (readNowTv == null) {
            String missingId = rootView.getResources().getResourceName(read_now_tv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int tagsId = R.id.tags;
        RecyclerView tags = ViewBindings.findChildViewById(rootView, tagsId);
        if (tags == null) {
            String missingId = rootView.getResources().getResourceName(tagsId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Every lookup has passed by this point, so all eight fields are non-null. The root must
        // be a ConstraintLayout or the cast throws ClassCastException.
        return new StoreV3H5LitemLayoutBinding((ConstraintLayout) rootView, addShelf, bgView,
                bookCover, bottomEnd, desc, name, readNowTv, tags);
    }
}
