/*
 * Holds typed references to the author, book_name, cover and switch_menu views of the
 * auto_buy_item_layout resource. The inflate overloads build the tree and pass its root to bind.
 * bind checks each id in that order and constructs the holder once all four are found. On the
 * first missing view it throws a NullPointerException that carries the view's resource name, so no
 * instance is built with a null field.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class AutoBuyItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView author;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final ImageView switchMenu;

    private AutoBuyItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
            @NonNull TextView bookName, @NonNull RoundedImageView cover,
            @NonNull ImageView switchMenu) {
        this.rootView = rootView;
        this.author = author;
        this.bookName = bookName;
        this.cover = cover;
        this.switchMenu = switchMenu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoBuyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller places getRoot() in a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoBuyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root, not parent, so bind gets the view whose
        // children it searches.
        View root = inflater.inflate(R.layout.auto_buy_item_layout, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoBuyItemLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, leaves the block with its id set.
        int id;
        missingId: {
            // Lookups run in a fixed order (author, book_name, cover, switch_menu), and only the
            // first missing one is reported.
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.cover;
            // The search's generic result is assigned to RoundedImageView without an explicit
            // cast, so a view with this id but another type fails with ClassCastException here,
            // not with the missing-view exception.
            RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.switch_menu;
            ImageView switchMenu = ViewBindings.findChildViewById(rootView, id);
            if (switchMenu == null) {
                break missingId;
            }

            // The root is cast only at this point, so a non-ConstraintLayout root throws
            // ClassCastException after all four lookups succeed.
            return new AutoBuyItemLayoutBinding((ConstraintLayout) rootView, author, bookName,
                    cover, switchMenu);
        }
        // id still holds the value set just before the failed lookup, and getResourceName turns it
        // into a package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
