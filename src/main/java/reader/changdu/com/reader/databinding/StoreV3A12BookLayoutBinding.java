/*
 * Wraps the store_v3_a12_book_layout resource, giving typed access to a StoreBookCoverView, a
 * book-name text and two coin texts, coin and origin_coin, under a ConstraintLayout root. Both
 * inflate overloads inflate the layout and pass it to bind. bind checks the four ids in a fixed
 * order and builds the object only when all are present, otherwise throwing a NullPointerException
 * that names the first missing id.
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

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

/**
 * Simple binding class that provide null-safe way to access views.
 */
public final class StoreV3A12BookLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final TextView coin;

    /**
     * Required just like coin; an item layout without origin_coin cannot be bound at all.
     */
    @NonNull
    public final TextView originCoin;

    private StoreV3A12BookLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
            @NonNull TextView coin, @NonNull TextView originCoin) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.bookName = bookName;
        this.coin = coin;
        this.originCoin = originCoin;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3A12BookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3A12BookLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done after inflation, so passing attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.store_v3_a12_book_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3A12BookLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported.
        int id;
        // Ids are checked in the order book_cover, book_name, coin, origin_coin, and only the
        // first one missing is reported: if both coin and origin_coin are absent, the message
        // names coin.
        missingId: {
            id = R.id.book_cover;
            // The element type comes from the variable, so a view with id book_cover that is not a
            // StoreBookCoverView fails with ClassCastException here rather than breaking out of
            // the block.
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.coin;
            TextView coin = ViewBindings.findChildViewById(rootView, id);
            if (coin == null) {
                break missingId;
            }

            id = R.id.origin_coin;
            TextView originCoin = ViewBindings.findChildViewById(rootView, id);
            if (originCoin == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new StoreV3A12BookLayoutBinding((ConstraintLayout) rootView, bookCover, bookName,
                    coin, originCoin);
        }
        // id still holds the failed lookup, which getResourceName turns into a readable name such
        // as one ending in id/coin.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
