/*
 * Holds typed references to the five TextViews of the batch_item_layout resource: coin_title,
 * coin_tv, dis_tv, origin_coin_tv and title. The inflate overloads create the tree and pass its
 * root to bind. bind finds each view by id in that order, returns a holder only when all five are
 * present, and otherwise throws a NullPointerException naming the first id it could not find.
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

import reader.changdu.com.reader.R;

/**
 * Built only through bind, and its public fields are final and non-null, so callers can use them
 * without null checks.
 */
public final class BatchItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView coinTitle;

    @NonNull
    public final TextView coinTv;

    @NonNull
    public final TextView disTv;

    @NonNull
    public final TextView originCoinTv;

    @NonNull
    public final TextView title;

    private BatchItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView coinTitle, @NonNull TextView coinTv, @NonNull TextView disTv,
            @NonNull TextView originCoinTv, @NonNull TextView title) {
        this.rootView = rootView;
        this.coinTitle = coinTitle;
        this.coinTv = coinTv;
        this.disTv = disTv;
        this.originCoinTv = originCoinTv;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BatchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Has no parent and does not attach, so the caller adds getRoot() to a hierarchy later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BatchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root, which is the view bind searches below
        // and casts.
        View root = inflater.inflate(R.layout.batch_item_layout, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, since it is used here without a
            // check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BatchItemLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, leaves the block with its id set.
        int id;
        missingId: {
            // Because id is set before each lookup, a break leaves it pointing at the view that
            // was missing. For example, if dis_tv is absent, the message names dis_tv even when
            // title is absent too.
            id = R.id.coin_title;
            TextView coinTitle = ViewBindings.findChildViewById(rootView, id);
            if (coinTitle == null) {
                break missingId;
            }

            id = R.id.coin_tv;
            TextView coinTv = ViewBindings.findChildViewById(rootView, id);
            if (coinTv == null) {
                break missingId;
            }

            id = R.id.dis_tv;
            TextView disTv = ViewBindings.findChildViewById(rootView, id);
            if (disTv == null) {
                break missingId;
            }

            id = R.id.origin_coin_tv;
            TextView originCoinTv = ViewBindings.findChildViewById(rootView, id);
            if (originCoinTv == null) {
                break missingId;
            }

            id = R.id.title;
            // Every found view is declared as TextView, so a view with this id of another type
            // fails the assignment with ClassCastException.
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. Here the root is cast to
            // ConstraintLayout, which throws ClassCastException for any other root type.
            return new BatchItemLayoutBinding((ConstraintLayout) rootView, coinTitle, coinTv,
                    disTv, originCoinTv, title);
        }
        // id is definitely assigned here because every break follows an assignment, and
        // getResourceName expands it to package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
