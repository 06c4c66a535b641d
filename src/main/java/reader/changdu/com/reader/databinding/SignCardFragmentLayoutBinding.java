/*
 * Holds typed references to the views of the sign_card_fragment_layout resource, whose outermost
 * view is a NestedScrollView. Callers either call an inflate overload, which inflates the resource
 * and hands the new tree to bind, or call bind directly on a tree they already have. bind looks up
 * each required child by id in a fixed order. It either builds the binding from all of them or
 * throws for the first id it cannot find. Once built, the instance only stores the views, and
 * getRoot returns the tree's outermost view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.ExpandableHeightListView;
import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class SignCardFragmentLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is
     * the same view that bind received, cast to NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView cardType;

    @NonNull
    public final UserHeadView header;

    /**
     * Unlike the other fields this holds a binding, not a view: bind passes the view found at
     * kf_group to RechargeBottomLayoutBinding.bind and stores what it returns, so that layout's
     * views are reached through kfGroup.
     */
    @NonNull
    public final RechargeBottomLayoutBinding kfGroup;

    @NonNull
    public final ExpandableHeightListView ruleList;

    @NonNull
    public final TextView signCardPlusTitle;

    @NonNull
    public final TextView signCardTitle;

    @NonNull
    public final RecyclerView signCards;

    @NonNull
    public final TextView signCardsDesc;

    @NonNull
    public final RecyclerView signCardsPlus;

    @NonNull
    public final TextView signCardsPlusDesc;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final ConstraintLayout tipViewGroup;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView vipType;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private SignCardFragmentLayoutBinding(@NonNull NestedScrollView rootView, @NonNull ImageView cardType,
                                          @NonNull UserHeadView header, @NonNull RechargeBottomLayoutBinding kfGroup,
                                          @NonNull ExpandableHeightListView ruleList, @NonNull TextView signCardPlusTitle,
                                          @NonNull TextView signCardTitle, @NonNull RecyclerView signCards,
                                          @NonNull TextView signCardsDesc, @NonNull RecyclerView signCardsPlus,
                                          @NonNull TextView signCardsPlusDesc, @NonNull TextView subTitle,
                                          @NonNull ConstraintLayout tipViewGroup, @NonNull TextView title,
                                          @NonNull ImageView vipType) {
        this.rootView = rootView;
        this.cardType = cardType;
        this.header = header;
        this.kfGroup = kfGroup;
        this.ruleList = ruleList;
        this.signCardPlusTitle = signCardPlusTitle;
        this.signCardTitle = signCardTitle;
        this.signCards = signCards;
        this.signCardsDesc = signCardsDesc;
        this.signCardsPlus = signCardsPlus;
        this.signCardsPlusDesc = signCardsPlusDesc;
        this.subTitle = subTitle;
        this.tipViewGroup = tipViewGroup;
        this.title = title;
        this.vipType = vipType;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the outermost view's layout params are not resolved against any
     * container and the view is not attached; the caller places getRoot() where needed.
     */
    @NonNull
    public static SignCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes the parent so layout params are built for it, but always with attachToRoot false so
     * the returned view is the layout's own root; attaching is then done by hand with addView.
     * When attachToParent is true the parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static SignCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.sign_card_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignCardFragmentLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error
        int id;
        missingId: {
            id = R.id.card_type;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants for the id and returns null when none matches, instead of throwing.
            ImageView cardType = ViewBindings.findChildViewById(rootView, id);
            if (cardType == null) {
                break missingId;
            }

            id = R.id.header;
            UserHeadView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.kf_group;
            View kfGroup = ViewBindings.findChildViewById(rootView, id);
            if (kfGroup == null) {
                break missingId;
            }
            // Runs as soon as kf_group is found, before rule_list and the later ids are checked,
            // so it happens even when bind later throws for one of them.
            RechargeBottomLayoutBinding binding_kfGroup = RechargeBottomLayoutBinding.bind(kfGroup);

            id = R.id.rule_list;
            ExpandableHeightListView ruleList = ViewBindings.findChildViewById(rootView, id);
            if (ruleList == null) {
                break missingId;
            }

            id = R.id.sign_card_plus_title;
            TextView signCardPlusTitle = ViewBindings.findChildViewById(rootView, id);
            if (signCardPlusTitle == null) {
                break missingId;
            }

            id = R.id.sign_card_title;
            TextView signCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (signCardTitle == null) {
                break missingId;
            }

            id = R.id.sign_cards;
            RecyclerView signCards = ViewBindings.findChildViewById(rootView, id);
            if (signCards == null) {
                break missingId;
            }

            id = R.id.sign_cards_desc;
            TextView signCardsDesc = ViewBindings.findChildViewById(rootView, id);
            if (signCardsDesc == null) {
                break missingId;
            }

            id = R.id.sign_cards_plus;
            RecyclerView signCardsPlus = ViewBindings.findChildViewById(rootView, id);
            if (signCardsPlus == null) {
                break missingId;
            }

            id = R.id.sign_cards_plus_desc;
            TextView signCardsPlusDesc = ViewBindings.findChildViewById(rootView, id);
            if (signCardsPlusDesc == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.tip_view_group;
            ConstraintLayout tipViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (tipViewGroup == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vip_type;
            ImageView vipType = ViewBindings.findChildViewById(rootView, id);
            if (vipType == null) {
                break missingId;
            }

            // The cast assumes rootView is the layout's NestedScrollView; any other view type
            // throws ClassCastException here even though all children were found.
            return new SignCardFragmentLayoutBinding((NestedScrollView) rootView, cardType, header, binding_kfGroup,
                    ruleList, signCardPlusTitle, signCardTitle, signCards, signCardsDesc, signCardsPlus,
                    signCardsPlusDesc, subTitle, tipViewGroup, title, vipType);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
