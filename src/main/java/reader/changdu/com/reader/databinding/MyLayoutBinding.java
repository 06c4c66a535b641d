/*
 * Wraps one inflated copy of the my_layout resource, whose root must be a RelativeLayout, and
 * holds a final, non-null reference to each child view it looks up by id, so callers use typed
 * fields instead of findViewById and casts. Every instance is made by bind: both inflate overloads
 * build the tree from R.layout.my_layout and then pass its root to bind, and bind can also be
 * called directly on a tree inflated elsewhere. bind resolves the ids one after another, casts
 * each result to its field's type, and calls the private constructor only after the last lookup
 * succeeds. If any id is not found, bind stops there and throws a NullPointerException naming that
 * id, so a binding is either complete or not created. Beyond these view references the object
 * keeps no state.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.view.ScrollListenerView;
import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

/**
 * Binding for the my_layout resource. Callers get instances only from the static inflate and bind
 * methods, because the constructor is private. It meets the ViewBinding contract through getRoot.
 * The references are fixed when the binding is built, so a caller that inflates the layout again
 * needs a new binding; an old one keeps pointing at the views of the previous tree.
 */
public final class MyLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind receives it as a plain View and casts it
     * to RelativeLayout only in the final constructor call. A tree with a different root type can
     * therefore pass every child lookup and still fail at that point with a ClassCastException.
     * The root is never matched by id itself, because findChildViewById searches only below it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Resolved first in bind, from R.id.account. The tracking id starts at this value, so if the
     * very first lookup fails the exception names account. This also happens when rootView has no
     * children, or is not a ViewGroup, because then nothing can be found.
     */
    @NonNull
    public final TextView account;

    /**
     * FrameLayout resolved second, from R.id.banner_group. bind casts the view it finds, so the
     * layout must use this id on a FrameLayout or a subclass. Any other view type there raises
     * ClassCastException in bind rather than the missing-view NullPointerException.
     */
    @NonNull
    public final FrameLayout bannerGroup;

    /**
     * bindEmail and bindPhone are both RelativeLayouts and come next to each other in the
     * constructor. Only their position in the argument list ties each field to its own id, so
     * swapping the two arguments would still compile.
     */
    @NonNull
    public final RelativeLayout bindEmail;

    @NonNull
    public final RelativeLayout bindPhone;

    /**
     * RecyclerView from R.id.btns. The binding only holds the reference: a RecyclerView shows no
     * items until the caller gives it a layout manager and an adapter.
     */
    @NonNull
    public final RecyclerView btns;

    /**
     * Typed as CustomCountDowView from the commonlib package. The cast in bind requires the
     * element with R.id.bundle_cdv to be that class or a subclass; a plain View with the same id
     * passes the null check and then fails the cast.
     */
    @NonNull
    public final CustomCountDowView bundleCdv;

    @NonNull
    public final TextView bundleDisTv;

    /**
     * ConstraintLayout Group helper, found by id like any other child. A Group takes no space of
     * its own. Within its ConstraintLayout it applies its visibility to the views it references,
     * so changing this field's visibility shows or hides those views together.
     */
    @NonNull
    public final Group bundleGroup;

    @NonNull
    public final ImageView bundleIcon;

    @NonNull
    public final TextView bundleTitle;

    /**
     * Separate field and lookup from bundleTitle, even though the two ids differ only by a suffix.
     * Each id must exist on its own in the layout, or bind fails at the one that is missing.
     */
    @NonNull
    public final TextView bundleTitleTotal;

    /**
     * Typed RelativeLayout, not a ConstraintLayout Group, despite its name. Unlike bundleGroup and
     * vipGroup, its visibility affects only the views inside it, not views it merely references.
     */
    @NonNull
    public final RelativeLayout changeLanguageGroup;

    /**
     * chargeLeftGroup and chargeRightGroup are both ConstraintLayouts resolved from their own ids.
     * Neither is a Group helper: each is a real container whose children are laid out by its
     * constraints.
     */
    @NonNull
    public final ConstraintLayout chargeLeftGroup;

    @NonNull
    public final ConstraintLayout chargeRightGroup;

    /**
     * The only field whose id, R.id.convenientBanner, is written in camelCase in the resource. The
     * field name therefore matches the id exactly, while the other fields are camelCase forms of
     * snake_case ids.
     */
    @NonNull
    public final ConvenientBanner convenientBanner;

    @NonNull
    public final TextView coupon;

    @NonNull
    public final TextView couponRed;

    @NonNull
    public final RelativeLayout couponRl;

    @NonNull
    public final TextView credit;

    /**
     * creditLl is a LinearLayout bound from its own id, separate from the credit TextView. The
     * binding does not record whether one sits inside the other; that comes from the layout, so
     * hiding creditLl affects credit only if the layout nests it there.
     */
    @NonNull
    public final LinearLayout creditLl;

    @NonNull
    public final TextView giftMoney;

    @NonNull
    public final LinearLayout giftMoneyLl;

    /**
     * UserHeadView from commonlib, resolved from R.id.header. Like the other custom view fields,
     * it depends on the layout declaring that exact class or a subclass for the cast in bind to
     * succeed.
     */
    @NonNull
    public final UserHeadView header;

    @NonNull
    public final RelativeLayout help;

    @NonNull
    public final ImageView invitationArrow;

    /**
     * Bound as a TextView from R.id.invitation_icon, whatever its name suggests. The layout
     * element must be a TextView or a subclass; an ImageView with this id would fail the cast in
     * bind.
     */
    @NonNull
    public final TextView invitationIcon;

    /**
     * Resolved from R.id.iv_bind_email_in. Like every field here it is final and set once in the
     * constructor. If the view is later removed or replaced in the tree, this field still refers
     * to the old instance until a new binding is made.
     */
    @NonNull
    public final ImageView ivBindEmailIn;

    @NonNull
    public final ImageView ivBindPhoneIn;

    @NonNull
    public final ImageView ivChangeLanguageGroupIn;

    @NonNull
    public final ImageView ivExchangeIn;

    @NonNull
    public final ImageView ivHelpIn;

    @NonNull
    public final ImageView ivLanguageAllow;

    @NonNull
    public final ImageView ivMyInvitationCodeIn;

    @NonNull
    public final ImageView ivMyInvitationIn;

    @NonNull
    public final ImageView ivResetPasswordIn;

    @NonNull
    public final ImageView ivSettingViewIn;

    @NonNull
    public final ImageView languagePoint;

    /**
     * ScrollListenerView from commonlib, resolved from R.id.main. findChildViewById searches to
     * any depth, so the other lookups find their views whether they sit inside this view or
     * elsewhere in the tree.
     */
    @NonNull
    public final ScrollListenerView main;

    @NonNull
    public final LinearLayout modelCommon;

    /**
     * modelVip is a ConstraintLayout and modelCommon a LinearLayout. Code that adds children or
     * changes layout params through these fields must use the params class of the matching
     * container type.
     */
    @NonNull
    public final ConstraintLayout modelVip;

    @NonNull
    public final TextView money;

    @NonNull
    public final LinearLayout moneyLl;

    @NonNull
    public final RelativeLayout myExchangeRl;

    @NonNull
    public final LinearLayout myInfoGroup;

    @NonNull
    public final RelativeLayout myInvitationCodeRl;

    @NonNull
    public final RelativeLayout myInvitationRl;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView rechargeTag;

    @NonNull
    public final TextView rechargeTv;

    @NonNull
    public final RelativeLayout resetPassword;

    @NonNull
    public final RelativeLayout settingView;

    /**
     * The only field typed as plain View, so bind applies no cast to it. Any view class with
     * R.id.status_bar satisfies the lookup, and callers get only the View API through this field.
     */
    @NonNull
    public final View statusBar;

    @NonNull
    public final ImageView svipGo;

    @NonNull
    public final LinearLayout svipGroup;

    @NonNull
    public final ImageView svipIcon;

    @NonNull
    public final TextView svipTitle;

    @NonNull
    public final TextView toSign;

    @NonNull
    public final LinearLayout top;

    @NonNull
    public final TextView tvMyInvitationIn;

    /**
     * Second ConstraintLayout Group helper, resolved from R.id.vip_group. As with bundleGroup, its
     * visibility is pushed onto the views it references within its ConstraintLayout.
     */
    @NonNull
    public final Group vipGroup;

    @NonNull
    public final TextView vipSubTitle;

    /**
     * Resolved last in bind. Only when this lookup returns non-null does control reach the
     * constructor call, so this field being set implies that every earlier lookup also succeeded.
     */
    @NonNull
    public final TextView vipTitle;

    private MyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView account, @NonNull FrameLayout bannerGroup, @NonNull RelativeLayout bindEmail, @NonNull RelativeLayout bindPhone, @NonNull RecyclerView btns, @NonNull CustomCountDowView bundleCdv, @NonNull TextView bundleDisTv, @NonNull Group bundleGroup, @NonNull ImageView bundleIcon, @NonNull TextView bundleTitle, @NonNull TextView bundleTitleTotal, @NonNull RelativeLayout changeLanguageGroup, @NonNull ConstraintLayout chargeLeftGroup, @NonNull ConstraintLayout chargeRightGroup, @NonNull ConvenientBanner convenientBanner, @NonNull TextView coupon, @NonNull TextView couponRed, @NonNull RelativeLayout couponRl, @NonNull TextView credit, @NonNull LinearLayout creditLl, @NonNull TextView giftMoney, @NonNull LinearLayout giftMoneyLl, @NonNull UserHeadView header, @NonNull RelativeLayout help, @NonNull ImageView invitationArrow, @NonNull TextView invitationIcon, @NonNull ImageView ivBindEmailIn, @NonNull ImageView ivBindPhoneIn, @NonNull ImageView ivChangeLanguageGroupIn, @NonNull ImageView ivExchangeIn, @NonNull ImageView ivHelpIn, @NonNull ImageView ivLanguageAllow, @NonNull ImageView ivMyInvitationCodeIn, @NonNull ImageView ivMyInvitationIn, @NonNull ImageView ivResetPasswordIn, @NonNull ImageView ivSettingViewIn, @NonNull ImageView languagePoint, @NonNull ScrollListenerView main, @NonNull LinearLayout modelCommon, @NonNull ConstraintLayout modelVip, @NonNull TextView money, @NonNull LinearLayout moneyLl, @NonNull RelativeLayout myExchangeRl, @NonNull LinearLayout myInfoGroup, @NonNull RelativeLayout myInvitationCodeRl, @NonNull RelativeLayout myInvitationRl, @NonNull TextView name, @NonNull TextView rechargeTag, @NonNull TextView rechargeTv, @NonNull RelativeLayout resetPassword, @NonNull RelativeLayout settingView, @NonNull View statusBar, @NonNull ImageView svipGo, @NonNull LinearLayout svipGroup, @NonNull ImageView svipIcon, @NonNull TextView svipTitle, @NonNull TextView toSign, @NonNull LinearLayout top, @NonNull TextView tvMyInvitationIn, @NonNull Group vipGroup, @NonNull TextView vipSubTitle, @NonNull TextView vipTitle) {
        // Plain assignments with no checks: each field holds the same view object that sits in the
        // tree. Changes made through a field, such as setText or setVisibility, therefore act
        // directly on the displayed view.
        this.rootView = rootView;
        this.account = account;
        this.bannerGroup = bannerGroup;
        this.bindEmail = bindEmail;
        this.bindPhone = bindPhone;
        this.btns = btns;
        this.bundleCdv = bundleCdv;
        this.bundleDisTv = bundleDisTv;
        this.bundleGroup = bundleGroup;
        this.bundleIcon = bundleIcon;
        this.bundleTitle = bundleTitle;
        this.bundleTitleTotal = bundleTitleTotal;
        this.changeLanguageGroup = changeLanguageGroup;
        this.chargeLeftGroup = chargeLeftGroup;
        this.chargeRightGroup = chargeRightGroup;
        this.convenientBanner = convenientBanner;
        this.coupon = coupon;
        this.couponRed = couponRed;
        this.couponRl = couponRl;
        this.credit = credit;
        this.creditLl = creditLl;
        this.giftMoney = giftMoney;
        this.giftMoneyLl = giftMoneyLl;
        this.header = header;
        this.help = help;
        this.invitationArrow = invitationArrow;
        this.invitationIcon = invitationIcon;
        this.ivBindEmailIn = ivBindEmailIn;
        this.ivBindPhoneIn = ivBindPhoneIn;
        this.ivChangeLanguageGroupIn = ivChangeLanguageGroupIn;
        this.ivExchangeIn = ivExchangeIn;
        this.ivHelpIn = ivHelpIn;
        this.ivLanguageAllow = ivLanguageAllow;
        this.ivMyInvitationCodeIn = ivMyInvitationCodeIn;
        this.ivMyInvitationIn = ivMyInvitationIn;
        this.ivResetPasswordIn = ivResetPasswordIn;
        this.ivSettingViewIn = ivSettingViewIn;
        this.languagePoint = languagePoint;
        this.main = main;
        this.modelCommon = modelCommon;
        this.modelVip = modelVip;
        this.money = money;
        this.moneyLl = moneyLl;
        this.myExchangeRl = myExchangeRl;
        this.myInfoGroup = myInfoGroup;
        this.myInvitationCodeRl = myInvitationCodeRl;
        this.myInvitationRl = myInvitationRl;
        this.name = name;
        this.rechargeTag = rechargeTag;
        this.rechargeTv = rechargeTv;
        this.resetPassword = resetPassword;
        this.settingView = settingView;
        this.statusBar = statusBar;
        this.svipGo = svipGo;
        this.svipGroup = svipGroup;
        this.svipIcon = svipIcon;
        this.svipTitle = svipTitle;
        this.toSign = toSign;
        this.top = top;
        this.tvMyInvitationIn = tvMyInvitationIn;
        this.vipGroup = vipGroup;
        this.vipSubTitle = vipSubTitle;
        this.vipTitle = vipTitle;
    }

    /**
     * Returns the RelativeLayout that was passed to bind, the same object on every call. If
     * inflate ran with attachToParent true, this root is already inside the parent; otherwise the
     * caller must still add it somewhere before it can be shown.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root then gets no LayoutParams from a
     * parent, and its layout_width and layout_height attributes are not turned into parameters
     * until a container adds the view.
     */
    @NonNull
    public static MyLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes null and false on to the three-argument overload, which skips the addView branch
        // because attachToParent is false.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates R.layout.my_layout and binds the result. When attachToParent is true, parent must
     * be non-null, because the method calls parent.addView. When it is false, parent may be null;
     * a non-null parent is then used only to create the root's LayoutParams.
     */
    @NonNull
    public static MyLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching is wanted. With attachToRoot true,
        // LayoutInflater.inflate returns the parent rather than the layout's root. bind needs the
        // layout's own root so it can search beneath it and cast it to RelativeLayout.
        View root = layoutInflater.inflate(R.layout.my_layout, parent, false);
        // Attaching here instead of through the inflater keeps root as the returned value. addView
        // reuses the LayoutParams the inflater already set from parent, so the root's size
        // attributes still apply.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment. If a required view is missing, root has already been
        // added to parent by the time the exception is thrown.
        return bind(root);
    }

    /**
     * Resolves each required child of rootView by id, in a fixed order, and casts each to its
     * field's type. The lookups are nested, so each runs only after all earlier ones succeeded.
     * The first null ends the chain, and control falls through the closing braces to the throw at
     * the end. The result is a complete binding or an exception, never a partial one. Each lookup
     * is a separate tree search, so keeping the returned binding avoids repeating them.
     */
    @NonNull
    public static MyLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, for the error message.
        int id = R.id.account;
        // findChildViewById searches the descendants of rootView but not rootView itself. It
        // returns null when nothing matches or when rootView is not a ViewGroup. If the id occurs
        // more than once, the match inside the earliest child subtree is returned.
        TextView account = (TextView) ViewBindings.findChildViewById(rootView, R.id.account);
        if (account != null) {
            // id is updated before each lookup so that a failure here is reported as banner_group,
            // not the previous id. Example: account is found and banner_group is missing; id now
            // holds R.id.banner_group, the if below is false, and the exception message names
            // banner_group.
            id = R.id.banner_group;
            FrameLayout bannerGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.banner_group);
            if (bannerGroup != null) {
                // Same pattern from here on: set id, look up, cast, and go deeper only on
                // non-null. Keeping the assignment before the lookup is what makes the error
                // message name the view that actually failed.
                id = R.id.bind_email;
                RelativeLayout bindEmail = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bind_email);
                if (bindEmail != null) {
                    id = R.id.bind_phone;
                    RelativeLayout bindPhone = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bind_phone);
                    if (bindPhone != null) {
                        id = R.id.btns;
                        RecyclerView btns = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.btns);
                        if (btns != null) {
                            id = R.id.bundle_cdv;
                            // Cast to the commonlib custom view. If the view found is of another
                            // class, ClassCastException is thrown on this line, before the null
                            // check and before id can reach the NullPointerException path.
                            CustomCountDowView bundleCdv = (CustomCountDowView) ViewBindings.findChildViewById(rootView, R.id.bundle_cdv);
                            if (bundleCdv != null) {
                                id = R.id.bundle_dis_tv;
                                TextView bundleDisTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.bundle_dis_tv);
                                if (bundleDisTv != null) {
                                    id = R.id.bundle_group;
                                    // A Group helper is a real View in the hierarchy, so
                                    // findChildViewById finds it by id just like a visible widget.
                                    Group bundleGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.bundle_group);
                                    if (bundleGroup != null) {
                                        id = R.id.bundle_icon;
                                        ImageView bundleIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bundle_icon);
                                        if (bundleIcon != null) {
                                            id = R.id.bundle_title;
                                            TextView bundleTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.bundle_title);
                                            if (bundleTitle != null) {
                                                id = R.id.bundle_title_total;
                                                TextView bundleTitleTotal = (TextView) ViewBindings.findChildViewById(rootView, R.id.bundle_title_total);
                                                if (bundleTitleTotal != null) {
                                                    id = R.id.change_language_group;
                                                    RelativeLayout changeLanguageGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.change_language_group);
                                                    if (changeLanguageGroup != null) {
                                                        id = R.id.charge_left_group;
                                                        ConstraintLayout chargeLeftGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.charge_left_group);
                                                        if (chargeLeftGroup != null) {
                                                            id = R.id.charge_right_group;
                                                            ConstraintLayout chargeRightGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.charge_right_group);
                                                            if (chargeRightGroup != null) {
                                                                id = R.id.convenientBanner;
                                                                // The id constant here is R.id.convenientBanner,
                                                                // written in the same camelCase as the resource;
                                                                // renaming the id in the layout requires changing
                                                                // both occurrences on this line and the assignment
                                                                // above.
                                                                ConvenientBanner convenientBanner = (ConvenientBanner) ViewBindings.findChildViewById(rootView, R.id.convenientBanner);
                                                                if (convenientBanner != null) {
                                                                    id = R.id.coupon;
                                                                    TextView coupon = (TextView) ViewBindings.findChildViewById(rootView, R.id.coupon);
                                                                    if (coupon != null) {
                                                                        // Worked trace for a missing view: if the layout
                                                                        // lacks coupon_red, the lookups from account through
                                                                        // coupon succeed, id becomes R.id.coupon_red,
                                                                        // findChildViewById returns null, the if on the next
                                                                        // line is skipped, and the throw at the end reports
                                                                        // coupon_red.
                                                                        id = R.id.coupon_red;
                                                                        TextView couponRed = (TextView) ViewBindings.findChildViewById(rootView, R.id.coupon_red);
                                                                        if (couponRed != null) {
                                                                            id = R.id.coupon_rl;
                                                                            RelativeLayout couponRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.coupon_rl);
                                                                            if (couponRl != null) {
                                                                                id = R.id.credit;
                                                                                TextView credit = (TextView) ViewBindings.findChildViewById(rootView, R.id.credit);
                                                                                if (credit != null) {
                                                                                    id = R.id.credit_ll;
                                                                                    LinearLayout creditLl = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.credit_ll);
                                                                                    if (creditLl != null) {
                                                                                        id = R.id.gift_money;
                                                                                        TextView giftMoney = (TextView) ViewBindings.findChildViewById(rootView, R.id.gift_money);
                                                                                        if (giftMoney != null) {
                                                                                            id = R.id.gift_money_ll;
                                                                                            LinearLayout giftMoneyLl = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.gift_money_ll);
                                                                                            if (giftMoneyLl != null) {
                                                                                                id = R.id.header;
                                                                                                // Cast to UserHeadView. This lookup runs only after
                                                                                                // the twenty earlier ones have all succeeded.
                                                                                                UserHeadView header = (UserHeadView) ViewBindings.findChildViewById(rootView, R.id.header);
                                                                                                if (header != null) {
                                                                                                    id = R.id.help;
                                                                                                    RelativeLayout help = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.help);
                                                                                                    if (help != null) {
                                                                                                        id = R.id.invitation_arrow;
                                                                                                        ImageView invitationArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.invitation_arrow);
                                                                                                        if (invitationArrow != null) {
                                                                                                            id = R.id.invitation_icon;
                                                                                                            TextView invitationIcon = (TextView) ViewBindings.findChildViewById(rootView, R.id.invitation_icon);
                                                                                                            if (invitationIcon != null) {
                                                                                                                id = R.id.iv_bind_email_in;
                                                                                                                ImageView ivBindEmailIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_bind_email_in);
                                                                                                                if (ivBindEmailIn != null) {
                                                                                                                    id = R.id.iv_bind_phone_in;
                                                                                                                    ImageView ivBindPhoneIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_bind_phone_in);
                                                                                                                    if (ivBindPhoneIn != null) {
                                                                                                                        id = R.id.iv_change_language_group_in;
                                                                                                                        // Each iv_..._in id is looked up separately. A
                                                                                                                        // missing one stops the chain at that id, and the
                                                                                                                        // lookups after it in this order never run.
                                                                                                                        ImageView ivChangeLanguageGroupIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_change_language_group_in);
                                                                                                                        if (ivChangeLanguageGroupIn != null) {
                                                                                                                            id = R.id.iv_exchange_in;
                                                                                                                            ImageView ivExchangeIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_exchange_in);
                                                                                                                            if (ivExchangeIn != null) {
                                                                                                                                id = R.id.iv_help_in;
                                                                                                                                ImageView ivHelpIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_help_in);
                                                                                                                                if (ivHelpIn != null) {
                                                                                                                                    id = R.id.iv_language_allow;
                                                                                                                                    ImageView ivLanguageAllow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_language_allow);
                                                                                                                                    if (ivLanguageAllow != null) {
                                                                                                                                        id = R.id.iv_my_invitation_code_in;
                                                                                                                                        ImageView ivMyInvitationCodeIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_my_invitation_code_in);
                                                                                                                                        if (ivMyInvitationCodeIn != null) {
                                                                                                                                            id = R.id.iv_my_invitation_in;
                                                                                                                                            ImageView ivMyInvitationIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_my_invitation_in);
                                                                                                                                            if (ivMyInvitationIn != null) {
                                                                                                                                                id = R.id.iv_reset_password_in;
                                                                                                                                                ImageView ivResetPasswordIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_reset_password_in);
                                                                                                                                                if (ivResetPasswordIn != null) {
                                                                                                                                                    id = R.id.iv_setting_view_in;
                                                                                                                                                    ImageView ivSettingViewIn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_setting_view_in);
                                                                                                                                                    if (ivSettingViewIn != null) {
                                                                                                                                                        id = R.id.language_point;
                                                                                                                                                        ImageView languagePoint = (ImageView) ViewBindings.findChildViewById(rootView, R.id.language_point);
                                                                                                                                                        if (languagePoint != null) {
                                                                                                                                                            id = R.id.main;
                                                                                                                                                            // Finding this view does not narrow later searches:
                                                                                                                                                            // every lookup starts again from rootView's
                                                                                                                                                            // children, so views after main in this order may
                                                                                                                                                            // sit inside it or elsewhere.
                                                                                                                                                            ScrollListenerView main = (ScrollListenerView) ViewBindings.findChildViewById(rootView, R.id.main);
                                                                                                                                                            if (main != null) {
                                                                                                                                                                id = R.id.model_common;
                                                                                                                                                                LinearLayout modelCommon = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.model_common);
                                                                                                                                                                if (modelCommon != null) {
                                                                                                                                                                    id = R.id.model_vip;
                                                                                                                                                                    ConstraintLayout modelVip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.model_vip);
                                                                                                                                                                    if (modelVip != null) {
                                                                                                                                                                        id = R.id.money;
                                                                                                                                                                        TextView money = (TextView) ViewBindings.findChildViewById(rootView, R.id.money);
                                                                                                                                                                        if (money != null) {
                                                                                                                                                                            id = R.id.money_ll;
                                                                                                                                                                            LinearLayout moneyLl = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.money_ll);
                                                                                                                                                                            if (moneyLl != null) {
                                                                                                                                                                                id = R.id.my_exchange_rl;
                                                                                                                                                                                RelativeLayout myExchangeRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.my_exchange_rl);
                                                                                                                                                                                if (myExchangeRl != null) {
                                                                                                                                                                                    id = R.id.my_info_group;
                                                                                                                                                                                    LinearLayout myInfoGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.my_info_group);
                                                                                                                                                                                    if (myInfoGroup != null) {
                                                                                                                                                                                        id = R.id.my_invitation_code_rl;
                                                                                                                                                                                        RelativeLayout myInvitationCodeRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.my_invitation_code_rl);
                                                                                                                                                                                        if (myInvitationCodeRl != null) {
                                                                                                                                                                                            id = R.id.my_invitation_rl;
                                                                                                                                                                                            RelativeLayout myInvitationRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.my_invitation_rl);
                                                                                                                                                                                            if (myInvitationRl != null) {
                                                                                                                                                                                                id = R.id.name;
                                                                                                                                                                                                // Local named name shadows nothing here. It goes to
                                                                                                                                                                                                // the constructor as the name argument, between
                                                                                                                                                                                                // myInvitationRl and rechargeTag, matching the
                                                                                                                                                                                                // parameter order.
                                                                                                                                                                                                TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
                                                                                                                                                                                                if (name != null) {
                                                                                                                                                                                                    id = R.id.recharge_tag;
                                                                                                                                                                                                    TextView rechargeTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.recharge_tag);
                                                                                                                                                                                                    if (rechargeTag != null) {
                                                                                                                                                                                                        id = R.id.recharge_tv;
                                                                                                                                                                                                        TextView rechargeTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.recharge_tv);
                                                                                                                                                                                                        if (rechargeTv != null) {
                                                                                                                                                                                                            id = R.id.reset_password;
                                                                                                                                                                                                            RelativeLayout resetPassword = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.reset_password);
                                                                                                                                                                                                            if (resetPassword != null) {
                                                                                                                                                                                                                id = R.id.setting_view;
                                                                                                                                                                                                                RelativeLayout settingView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.setting_view);
                                                                                                                                                                                                                if (settingView != null) {
                                                                                                                                                                                                                    id = R.id.status_bar;
                                                                                                                                                                                                                    // No cast, because the field type is View. Any view
                                                                                                                                                                                                                    // with R.id.status_bar satisfies this step, so it
                                                                                                                                                                                                                    // can fail only by being absent.
                                                                                                                                                                                                                    View statusBar = ViewBindings.findChildViewById(rootView, R.id.status_bar);
                                                                                                                                                                                                                    if (statusBar != null) {
                                                                                                                                                                                                                        id = R.id.svip_go;
                                                                                                                                                                                                                        ImageView svipGo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.svip_go);
                                                                                                                                                                                                                        if (svipGo != null) {
                                                                                                                                                                                                                            id = R.id.svip_group;
                                                                                                                                                                                                                            LinearLayout svipGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.svip_group);
                                                                                                                                                                                                                            if (svipGroup != null) {
                                                                                                                                                                                                                                id = R.id.svip_icon;
                                                                                                                                                                                                                                ImageView svipIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.svip_icon);
                                                                                                                                                                                                                                if (svipIcon != null) {
                                                                                                                                                                                                                                    id = R.id.svip_title;
                                                                                                                                                                                                                                    TextView svipTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.svip_title);
                                                                                                                                                                                                                                    if (svipTitle != null) {
                                                                                                                                                                                                                                        id = R.id.to_sign;
                                                                                                                                                                                                                                        TextView toSign = (TextView) ViewBindings.findChildViewById(rootView, R.id.to_sign);
                                                                                                                                                                                                                                        if (toSign != null) {
                                                                                                                                                                                                                                            id = R.id.top;
                                                                                                                                                                                                                                            // top is a LinearLayout. A view of another type with
                                                                                                                                                                                                                                            // R.id.top fails here with ClassCastException rather
                                                                                                                                                                                                                                            // than the missing-view exception.
                                                                                                                                                                                                                                            LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.top);
                                                                                                                                                                                                                                            if (top != null) {
                                                                                                                                                                                                                                                id = R.id.tv_my_invitation_in;
                                                                                                                                                                                                                                                TextView tvMyInvitationIn = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_my_invitation_in);
                                                                                                                                                                                                                                                if (tvMyInvitationIn != null) {
                                                                                                                                                                                                                                                    id = R.id.vip_group;
                                                                                                                                                                                                                                                    // Second Group lookup. Like bundleGroup, it must be
                                                                                                                                                                                                                                                    // present even if the layout puts it in a different
                                                                                                                                                                                                                                                    // ConstraintLayout; bind checks only that the id
                                                                                                                                                                                                                                                    // exists below the root.
                                                                                                                                                                                                                                                    Group vipGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.vip_group);
                                                                                                                                                                                                                                                    if (vipGroup != null) {
                                                                                                                                                                                                                                                        id = R.id.vip_sub_title;
                                                                                                                                                                                                                                                        TextView vipSubTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.vip_sub_title);
                                                                                                                                                                                                                                                        if (vipSubTitle != null) {
                                                                                                                                                                                                                                                            id = R.id.vip_title;
                                                                                                                                                                                                                                                            // Last lookup. If it fails, id stays R.id.vip_title,
                                                                                                                                                                                                                                                            // and the exception names vip_title even though
                                                                                                                                                                                                                                                            // every other view was found.
                                                                                                                                                                                                                                                            TextView vipTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.vip_title);
                                                                                                                                                                                                                                                            if (vipTitle != null) {
                                                                                                                                                                                                                                                                // The only successful exit. rootView is cast to
                                                                                                                                                                                                                                                                // RelativeLayout here, after all child lookups, so a
                                                                                                                                                                                                                                                                // wrong root type is detected only when every child
                                                                                                                                                                                                                                                                // id is present. The argument order must match the
                                                                                                                                                                                                                                                                // constructor's parameter list exactly.
                                                                                                                                                                                                                                                                return new MyLayoutBinding((RelativeLayout) rootView, account, bannerGroup, bindEmail, bindPhone, btns, bundleCdv, bundleDisTv, bundleGroup, bundleIcon, bundleTitle, bundleTitleTotal, changeLanguageGroup, chargeLeftGroup, chargeRightGroup, convenientBanner, coupon, couponRed, couponRl, credit, creditLl, giftMoney, giftMoneyLl, header, help, invitationArrow, invitationIcon, ivBindEmailIn, ivBindPhoneIn, ivChangeLanguageGroupIn, ivExchangeIn, ivHelpIn, ivLanguageAllow, ivMyInvitationCodeIn, ivMyInvitationIn, ivResetPasswordIn, ivSettingViewIn, languagePoint, main, modelCommon, modelVip, money, moneyLl, myExchangeRl, myInfoGroup, myInvitationCodeRl, myInvitationRl, name, rechargeTag, rechargeTv, resetPassword, settingView, statusBar, svipGo, svipGroup, svipIcon, svipTitle, toSign, top, tvMyInvitationIn, vipGroup, vipSubTitle, vipTitle);
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since success returns from the innermost
        // block. id still holds the last id tried, and getResourceName turns that int into a name
        // of the form package:id/entry, such as one ending in id/coupon_red, which is easier to
        // act on than the raw number.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException with the resource name appended. A
        // view that is present with the wrong type instead raises ClassCastException from its cast
        // and never reaches this line.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
