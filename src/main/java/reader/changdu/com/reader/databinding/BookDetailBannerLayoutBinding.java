/*
 * Holds typed references to the banner image and its enclosing LinearLayout from the
 * book_detail_banner_layout resource. The inflate overloads build the tree and pass its root to
 * bind. bind requires only the banner descendant and uses the root itself as bannerGroup. A
 * missing banner throws a NullPointerException naming its id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

/**
 * Both bannerGroup and getRoot() refer to one LinearLayout, so changes made through either field
 * apply to the same view.
 */
public final class BookDetailBannerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView banner;

    @NonNull
    public final LinearLayout bannerGroup;

    private BookDetailBannerLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView banner, @NonNull LinearLayout bannerGroup) {
        this.rootView = rootView;
        this.banner = banner;
        this.bannerGroup = bannerGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookDetailBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving placement of getRoot() to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root, which bind later uses as bannerGroup.
        View root = inflater.inflate(R.layout.book_detail_banner_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because it is dereferenced
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailBannerLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, leaves the block with its id set.
        int id;
        missingId: {
            // banner is the only view looked up, so it is the only id the missing-view message can
            // name.
            id = R.id.banner;
            RoundedImageView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // The root view itself is the banner group.
            LinearLayout bannerGroup = (LinearLayout) rootView;

            // Only reached after banner is found. The root is cast to LinearLayout here, so a root
            // of another type throws ClassCastException instead of the missing-view exception.
            return new BookDetailBannerLayoutBinding((LinearLayout) rootView, banner, bannerGroup);
        }
        // Expands the stored id into a package:id/entry resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
