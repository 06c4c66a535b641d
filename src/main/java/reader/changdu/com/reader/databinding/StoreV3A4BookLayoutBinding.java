/*
 * Wraps the store_v3_a4_book_layout resource, exposing an author text, a StoreBookCoverView, a
 * name text, a RoundedImageView and a tags RecyclerView under a ConstraintLayout root. Both
 * inflate overloads inflate the layout and pass it to bind. StoreV3A41LayoutBinding also calls
 * bind on its book_1 include. bind checks the five ids in a fixed order, builds the object only
 * when all are found, and otherwise throws a NullPointerException naming the first missing id.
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
import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

/**
 * Simple binding class that provide null-safe way to access views.
 */
public final class StoreV3A4BookLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView author;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView name;

    /**
     * Required like every other field here, so an item layout without no_img cannot be bound.
     */
    @NonNull
    public final RoundedImageView noImg;

    @NonNull
    public final RecyclerView tags;

    private StoreV3A4BookLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView name,
            @NonNull RoundedImageView noImg, @NonNull RecyclerView tags) {
        this.rootView = rootView;
        this.author = author;
        this.bookCover = bookCover;
        this.name = name;
        this.noImg = noImg;
        this.tags = tags;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3A4BookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3A4BookLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters during inflation; attachToParent true then
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.store_v3_a4_book_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3A4BookLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported.
        int id;
        // Lookups run in the order author, book_cover, name, no_img, tags, and the first missing
        // one ends the block; for example, with both name and tags absent only name is reported.
        missingId: {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.book_cover;
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.no_img;
            // A view with id no_img that is not a RoundedImageView fails with ClassCastException
            // at this assignment instead of taking the missing-view path.
            RoundedImageView noImg = ViewBindings.findChildViewById(rootView, id);
            if (noImg == null) {
                break missingId;
            }

            id = R.id.tags;
            RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, and this also holds when the root is the book_1
            // include passed in by StoreV3A41LayoutBinding.
            return new StoreV3A4BookLayoutBinding((ConstraintLayout) rootView, author, bookCover,
                    name, noImg, tags);
        }
        // getResourceName turns the failed id into its resource name, so the message ends in, for
        // example, id/tags.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
