/*
 * Wraps the store_v3_h2_book_layout view tree, exposing its author and name TextViews, its
 * StoreBookCoverView cover and its tags RecyclerView as public final fields. inflate builds the
 * tree and hands the root to bind. bind resolves each id in turn and passes all four views, plus
 * the root cast to ConstraintLayout, to the private constructor, so a binding exists only when
 * every view was found.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

public final class StoreV3H2BookLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView author;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView name;

    @NonNull
    public final RecyclerView tags;

    private StoreV3H2BookLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView name,
            @NonNull RecyclerView tags) {
        this.rootView = rootView;
        this.author = author;
        this.bookCover = bookCover;
        this.name = name;
        this.tags = tags;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3H2BookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3H2BookLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns this layout's root instead of parent, while parent
        // still supplies layout params. The root is then added manually only if attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.store_v3_h2_book_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order author, book_cover, name, tags. The first id not found throws
     * NullPointerException naming that id, e.g. <package>:id/author, and later ids are not
     * checked. The root must be a ConstraintLayout or the final cast throws ClassCastException.
     */
    @NonNull
    public static StoreV3H2BookLayoutBinding bind(@NonNull View rootView) {
        int authorId = R.id.author;

        TextView author = ViewBindings.findChildViewById(rootView, authorId);
        if (author == null) {
            String missingId = rootView.getResources().getResourceName(authorId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int bookCoverId = R.id.book_cover;

        StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, bookCoverId);
        if (bookCover == null) {
            String missingId = rootView.getResources().getResourceName(bookCoverId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int nameId = R.id.name;
        TextView name = ViewBindings.findChildViewById(rootView, nameId);
        if (name == null) {
            String missingId = rootView.getResources().getResourceName(nameId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int tagsId = R.id.tags;
        RecyclerView tags = ViewBindings.findChildViewById(rootView, tagsId);
        if (tags == null) {
            String missingId = rootView.getResources().getResourceName(tagsId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // All four lookups have succeeded by this point, so every field of the binding is non-null
        // as the annotations state.
        return new StoreV3H2BookLayoutBinding((ConstraintLayout) rootView, author, bookCover, name,
                tags);
    }
}
