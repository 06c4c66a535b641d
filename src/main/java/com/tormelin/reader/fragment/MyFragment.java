/*
 * Builds the user tab from three view models: MyViewModel supplies the server's button grid,
 * UserViewModel the profile and balances, and MainViewModel the flag behind the language badge.
 * initView wires every fixed entry to this fragment's onClick, which picks the screen by comparing
 * the tapped view with the binding's fields. User data is reloaded on each onVisible, so the
 * observers repaint whenever the tab comes back.
 */
package com.tormelin.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tormelin.beandata.user.Action_1201;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.reader.activity.BindPhoneActivity;
import com.tormelin.reader.activity.ChangXiangActivity;
import com.tormelin.reader.activity.ChangeLanguageActivity;
import com.tormelin.reader.activity.ExchangeActivity;
import com.tormelin.reader.activity.FragmentWrapperActivity;
import com.tormelin.reader.activity.PaymentRecordActivity;
import com.tormelin.reader.adapter.BtnItemAdapter;
import com.tormelin.reader.pay.CouponDetailActivity;
import com.tormelin.reader.webview.WebViewLauncher;
import com.tormelin.reader.activity.GiftMoneyActivity;
import com.tormelin.reader.activity.PersonActivity;
import com.tormelin.reader.activity.ResetPasswordActivity;
import com.tormelin.reader.activity.SettingActivity;
import com.tormelin.reader.activity.SwiperBindEmailActivity;
import com.tormelin.reader.pay.RechargeActivity;
import com.tormelin.reader.base.BaseFragment;
import com.tormelin.reader.viewmodel.MainViewModel;
import com.tormelin.reader.viewmodel.MyViewModel;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.jr.cdxs.ptreader.R;

import reader.changdu.com.reader.databinding.MyLayoutBinding;

/**
 * User tab of the main screen (my_layout): the user's name, account and balances, with entries
 * to the person page, settings, language, password, e-mail and phone binding, recharge and the
 * gift money details, the coin records, credit (acc) and credit center, the VIP center, credit
 * shop, coupons and help, and the server's buttons (action 1201: messages with the unread badge,
 * ...) whose tap runs their link.
 */
public class MyFragment extends BaseFragment<MyLayoutBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.my_layout;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView() {
        // All these views share one listener, so a view added here also needs its own branch in
        // onClick, or taps on it do nothing.
        binding.myInfoGroup.setOnClickListener(this);
        binding.settingView.setOnClickListener(this);
        binding.changeLanguageGroup.setOnClickListener(this);
        binding.resetPassword.setOnClickListener(this);
        binding.bindEmail.setOnClickListener(this);
        binding.bindPhone.setOnClickListener(this);
        binding.rechargeTv.setOnClickListener(this);
        binding.giftMoneyLl.setOnClickListener(this);
        binding.moneyLl.setOnClickListener(this);
        binding.creditLl.setOnClickListener(this);
        binding.toSign.setOnClickListener(this);
        binding.myExchangeRl.setOnClickListener(this);
        binding.couponRl.setOnClickListener(this);
        binding.help.setOnClickListener(this);
        binding.modelVip.setOnClickListener(this);

        BtnItemAdapter btnAdapter = new BtnItemAdapter(requireContext());
        btnAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This relies on each item view carrying its BtnItem under the
                // style_click_wrap_data tag; the item's href goes to executeNdAction.
                executeNdAction(((Action_1201.BtnItem) v.getTag(R.id.style_click_wrap_data)).href);
            }
        });
        // Four buttons per row.
        binding.btns.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        binding.btns.setAdapter(btnAdapter);
        MyViewModel myViewModel = getViewModel(MyViewModel.class);
        // Observed with the view's lifecycle, so the observers go away with the view and a
        // recreated view attaches new ones without doubles.
        myViewModel.getAction().observe(getViewLifecycleOwner(), new Observer<Action_1201>() {
            @Override
            public void onChanged(Action_1201 action) {
                // A null answer leaves the grid as it was instead of emptying it.
                if (action != null) {
                    btnAdapter.setDataArray(action.btnItems);
                }
            }
        });
        // Requested once per view creation, after the observer is attached.
        myViewModel.requestAction();

        UserViewModel userViewModel = getViewModel(UserViewModel.class);
        userViewModel.getUserLiveData().observe(getViewLifecycleOwner(), new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData userInfo) {
                // Null data, or a callback arriving after the view's binding is gone, is ignored.
                if (userInfo == null || binding == null) {
                    return;
                }
                binding.name.setText(userInfo.nickName);
                binding.account.setText(userInfo.account);
                binding.money.setText(String.valueOf(userInfo.money));
                binding.giftMoney.setText(String.valueOf(userInfo.giftMoney));
                binding.credit.setText(String.valueOf(userInfo.acc));
                // the month card's state text (valid until / expired: tap to open again) stands with
                // the vip rows, which open the VIP center
                binding.vipGroup.setVisibility(userInfo.isVip || !TextUtils.isEmpty(userInfo.MonthCardExpireTime) ? View.VISIBLE : View.GONE);
                // The subtitle is set even while the group is hidden, so it is current when the
                // group shows again.
                binding.vipSubTitle.setText(userInfo.MonthCardExpireTime);
            }
        });
        getViewModel(MainViewModel.class).getMimeChangeLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (binding != null) {
                    // Boolean.TRUE.equals treats a null value as false, which hides the badge.
                    binding.languagePoint.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * The user's info is asked for each time the tab is shown, so balances changed elsewhere
     * (credit shop, gifts, unlocks) show the server's figures.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        getViewModel(UserViewModel.class).loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the binding fields; a view that matches none
        // does nothing.
        if (v == binding.myInfoGroup) {
            PersonActivity.start(requireActivity());
        } else if (v == binding.settingView) {
            SettingActivity.launch(requireActivity());
        } else if (v == binding.changeLanguageGroup) {
            // The language badge's state is cleared before the language screen opens.
            getViewModel(MainViewModel.class).clearMimeResPoint();
            ChangeLanguageActivity.start(requireActivity());
        } else if (v == binding.resetPassword) {
            ResetPasswordActivity.start(requireActivity());
        } else if (v == binding.bindEmail) {
            startActivity(new Intent(requireActivity(), SwiperBindEmailActivity.class));
        } else if (v == binding.bindPhone) {
            BindPhoneActivity.launchDefault(requireActivity());
        } else if (v == binding.rechargeTv) {
            RechargeActivity.start(requireActivity());
        } else if (v == binding.giftMoneyLl) {
            GiftMoneyActivity.launch(requireActivity());
        } else if (v == binding.moneyLl) {
            PaymentRecordActivity.launch(requireActivity());
        } else if (v == binding.creditLl || v == binding.toSign) {
            // the user center's credit action (sign-in) when the server gives one, else the credit center
            UserInfoData userInfo = getViewModel(UserViewModel.class).getUserLiveData().getValue();
            // The credit center opens when there is no user data yet, when there is no bonusLink,
            // or when executeNdAction returns false for the given action. A link the action code
            // can't handle therefore still leads somewhere.
            if (userInfo == null || userInfo.bonusLink == null || !executeNdAction(userInfo.bonusLink.userCenterActionPointCenter)) {
                Bundle args = new Bundle();
                // CreditCenterFragment turns this flag into a back button, since here the fragment
                // fills its own screen.
                args.putBoolean(CreditCenterFragment.ARG_IN_ACTIVITY, true);
                FragmentWrapperActivity.startWithFragmentArgs(requireActivity(), CreditCenterFragment.class, args);
            }
        } else if (v == binding.myExchangeRl) {
            ExchangeActivity.start(requireActivity());
        } else if (v == binding.couponRl) {
            CouponDetailActivity.start(requireActivity());
        } else if (v == binding.modelVip) {
            ChangXiangActivity.launch(requireActivity());
        } else if (v == binding.help) {
            // The query is appended with '?', so helpUrl is taken to carry no query of its own.
            WebViewLauncher.open(requireActivity(), AppConfig.helpUrl + "?client_proid=" + AppConfig.productId + "&mt=4");
        }
    }
}
