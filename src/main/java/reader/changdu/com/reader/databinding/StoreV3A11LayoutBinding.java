/*
 * Wraps the store_v3_a11_layout resource, which holds a ViewPager2 of books plus two included
 * sub-layouts that are each wrapped in their own binding type. bind looks up book_pager_list,
 * bottom_group and title_group in that order. It binds each include as soon as its root is found
 * and builds the object only after all three lookups succeed. A missing id ends in a
 * NullPointerException naming it, and both inflate overloads just inflate and delegate to bind.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import reader.changdu.com.reader.R;

/**
 * Simple binding class that provide null-safe way to access views.
 */
public final class StoreV3A11LayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 bookPagerList;

    /**
     * Nested binding for the bottom_group include; the views inside it are reached through this
     * object, not through fields of this class.
     */
    @NonNull
    public final StoreV3BottomBtnLayoutBinding bottomGroup;

    @NonNull
    public final LayoutBookStoreTitle1Binding titleGroup;

    private StoreV3A11LayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 bookPagerList, @NonNull StoreV3BottomBtnLayoutBinding bottomGroup,
            @NonNull LayoutBookStoreTitle1Binding titleGroup) {
        this.rootView = rootView;
        this.bookPagerList = bookPagerList;
        this.bottomGroup = bottomGroup;
        this.titleGroup = titleGroup;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3A11LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3A11LayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached by hand after inflation, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.store_v3_a11_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3A11LayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported.
        int id;
        missingId: {
            id = R.id.book_pager_list;
            ViewPager2 bookPagerList = ViewBindings.findChildViewById(rootView, id);
            if (bookPagerList == null) {
                break missingId;
            }

            id = R.id.bottom_group;
            // The include's root is fetched as a plain View because only its presence matters
            // here; the typed views inside it are resolved by the nested bind call.
            View bottomGroup = ViewBindings.findChildViewById(rootView, id);
            if (bottomGroup == null) {
                break missingId;
            }
            // The nested bind runs before title_group is checked, so any exception it raises comes
            // out first and title_group is never looked up.
            StoreV3BottomBtnLayoutBinding binding_bottomGroup = StoreV3BottomBtnLayoutBinding.bind(bottomGroup);

            id = R.id.title_group;
            View titleGroup = ViewBindings.findChildViewById(rootView, id);
            if (titleGroup == null) {
                break missingId;
            }
            LayoutBookStoreTitle1Binding binding_titleGroup = LayoutBookStoreTitle1Binding.bind(titleGroup);

            return new StoreV3A11LayoutBinding((ConstraintLayout) rootView, bookPagerList,
                    binding_bottomGroup, binding_titleGroup);
        }
        // This line is reached only through a break, so id holds the id that was tried last, for
        // example title_group when that include is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
