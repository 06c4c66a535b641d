/*
 * Holds typed references to the views of the add_reward_item_layout resource, so callers can reach
 * them without repeated id lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each required descendant by id in a fixed order and builds the holder
 * only when every one is found. A missing view ends in a NullPointerException that names the first
 * absent id, so every field of a returned instance is non-null. The root view serves as both
 * getRoot() and addChapterRewardGroup.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

/**
 * Instances come only from bind because the constructor is private, and every field is final, so
 * the references never change after binding.
 */
public final class AddRewardItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView: bind casts the root instead of searching for it, so
     * this field and getRoot() return one instance.
     */
    @NonNull
    public final ConstraintLayout addChapterRewardGroup;

    @NonNull
    public final Group headerGroup;

    @NonNull
    public final ImageView rewardArrow;

    @NonNull
    public final UserHeadView rewardHeader1;

    @NonNull
    public final UserHeadView rewardHeader2;

    @NonNull
    public final UserHeadView rewardHeader3;

    @NonNull
    public final ImageView rewardHeaderFire;

    @NonNull
    public final CountdownView rewardRemainTime;

    @NonNull
    public final TextView rewardTitle;

    private AddRewardItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout addChapterRewardGroup, @NonNull Group headerGroup,
            @NonNull ImageView rewardArrow, @NonNull UserHeadView rewardHeader1,
            @NonNull UserHeadView rewardHeader2, @NonNull UserHeadView rewardHeader3,
            @NonNull ImageView rewardHeaderFire, @NonNull CountdownView rewardRemainTime,
            @NonNull TextView rewardTitle) {
        this.rootView = rootView;
        this.addChapterRewardGroup = addChapterRewardGroup;
        this.headerGroup = headerGroup;
        this.rewardArrow = rewardArrow;
        this.rewardHeader1 = rewardHeader1;
        this.rewardHeader2 = rewardHeader2;
        this.rewardHeader3 = rewardHeader3;
        this.rewardHeaderFire = rewardHeaderFire;
        this.rewardRemainTime = rewardRemainTime;
        this.rewardTitle = rewardTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows the interface's View return type to ConstraintLayout, so callers get the root's
        // real type without a cast.
        return rootView;
    }

    @NonNull
    public static AddRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the XML root's layout attributes get no
        // parent to resolve against, and the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root instead of parent, so bind always
        // receives the layout root. A non-null parent only supplies layout params here, and
        // attaching is done below.
        View root = inflater.inflate(R.layout.add_reward_item_layout, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws a NullPointerException, so
            // callers that attach must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddRewardItemLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, leaves the block with its id set.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view error.
            ConstraintLayout addChapterRewardGroup = (ConstraintLayout) rootView;

            // Each id is stored before its lookup so that, after a break, the code below the block
            // reports exactly this view. Because lookups follow this order, if both reward_arrow
            // and reward_title were absent, only reward_arrow would be named.
            id = R.id.header_group;
            // The search covers views below rootView and returns null when none has the id, which
            // triggers the break.
            Group headerGroup = ViewBindings.findChildViewById(rootView, id);
            if (headerGroup == null) {
                break missingId;
            }

            id = R.id.reward_arrow;
            ImageView rewardArrow = ViewBindings.findChildViewById(rootView, id);
            if (rewardArrow == null) {
                break missingId;
            }

            id = R.id.reward_header_1;
            UserHeadView rewardHeader1 = ViewBindings.findChildViewById(rootView, id);
            if (rewardHeader1 == null) {
                break missingId;
            }

            id = R.id.reward_header_2;
            UserHeadView rewardHeader2 = ViewBindings.findChildViewById(rootView, id);
            if (rewardHeader2 == null) {
                break missingId;
            }

            id = R.id.reward_header_3;
            UserHeadView rewardHeader3 = ViewBindings.findChildViewById(rootView, id);
            if (rewardHeader3 == null) {
                break missingId;
            }

            id = R.id.reward_header_fire;
            ImageView rewardHeaderFire = ViewBindings.findChildViewById(rootView, id);
            if (rewardHeaderFire == null) {
                break missingId;
            }

            id = R.id.reward_remain_time;
            CountdownView rewardRemainTime = ViewBindings.findChildViewById(rootView, id);
            if (rewardRemainTime == null) {
                break missingId;
            }

            id = R.id.reward_title;
            TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
            if (rewardTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded, and returning here skips the error
            // path below the block.
            return new AddRewardItemLayoutBinding((ConstraintLayout) rootView,
                    addChapterRewardGroup, headerGroup, rewardArrow, rewardHeader1, rewardHeader2,
                    rewardHeader3, rewardHeaderFire, rewardRemainTime, rewardTitle);
        }
        // Turns the numeric id into its full resource name in package:id/entry form, so the
        // message ends in something like id/reward_header_2 instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
