/*
 * Edits a shipping address made of name, phone and address. On create it builds an HttpHelper,
 * shares it with the repository, and fills the three fields from the stored address while a wait
 * indicator shows. The save button is enabled and fully opaque only while all three fields are
 * non-empty. Saving sends the fields to the server. Only a reply with status 10000 returns the new
 * AddressInfo under EXTRA_ADDRESS and closes the screen, and ExchangeActivity reads it from that
 * extra.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.beandata.credit.AddressInfo;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.credit.CreditShopRepository;
import com.tormelin.commonlib.utils.DensityUtils;

public class ExchangeAddressActivity extends BaseViewModelActivity {
    public static String EXTRA_ADDRESS = "address";
    private EditText phoneEdit, nameEdit, addressEdit;
    private TextView saveView;
    /**
     * Created in onCreate and returned by getCall. Address loading and saving both go through it.
     */
    HttpHelper httpHelper;
    private CreditShopRepository repository = new CreditShopRepository();

    /**
     * The callback writes into fields that initView looks up, so those views must exist when the
     * reply arrives. setText fires the text watcher, which updates the save button state after the
     * load.
     */
    private void initData() {
        showWait();
        repository.loadAddress(new CreditShopRepository.AddressCallback() {
            @Override
            public void onAddressLoaded(AddressInfo address) {
                nameEdit.setText(address.name);
                phoneEdit.setText(address.phone);
                addressEdit.setText(address.address);
                hideWait();
            }

            @Override
            public void onError(String errorMsg) {
                hideWait();
                ToastHelper.enqueueShortText(errorMsg);
            }
        });
    }

    /**
     * The result returns to the activity's onActivityResult with the given request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ExchangeAddressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, but the result is delivered to the fragment.
     */
    public static void startFromFragment(Fragment f, int requestCode) {
        Intent intent = new Intent(f.getActivity(), ExchangeAddressActivity.class);
        f.startActivityForResult(intent, requestCode);
    }

    /**
     * The AddressInfo is built from the same strings that are sent, so the returned result matches
     * what the server received.
     */
    private void submit() {
        ServerRequestParams requestParams = new ServerRequestParams();
        String name = nameEdit.getText().toString();
        requestParams.putParam("SendName", name);
        String address = addressEdit.getText().toString();
        requestParams.putParam("SendAddress", address);
        String phone = phoneEdit.getText().toString();
        requestParams.putParam("SendPhone", phone);
        String url = requestParams.buildActionUrl(3513);
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.phone = phone;
        addressInfo.name = name;
        addressInfo.address = address;
        httpHelper.newBuilder()
                .setDataClass(BaseResponse.class)
                .setTag(3513)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<BaseResponse>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<BaseResponse> ndData) {
                        // A null body is reported as a network failure. Otherwise the server's
                        // Description is shown whatever the status, and only 10000 closes the
                        // screen with a result.
                        if (ndData == null) {
                            ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                            return;
                        }
                        ToastHelper.enqueueShortText(ndData.Description);
                        if (ndData.StatusCode == 10000){
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_ADDRESS, addressInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpHelper = HttpHelper.Companion.createHelper();
        repository.setHttpHelper(httpHelper);
        initData();
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_exchange_address_layout;
    }

    @Override
    public void initView() {
        addressEdit = findViewById(com.jr.cdxs.ptreader.R.id.address);
        nameEdit = findViewById(com.jr.cdxs.ptreader.R.id.addr_name);
        phoneEdit = findViewById(com.jr.cdxs.ptreader.R.id.addr_phone);
        saveView = findViewById(com.jr.cdxs.ptreader.R.id.save);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Combines a grey rounded background and a second drawable into one state-dependent
        // background, with a matching pair of text colours.
        Drawable drawable = DrawableUtil.getRoundedDrawable(this, Color.parseColor("#f2f2f2"), DensityUtils.dp2px(this, 19.0F));
        Drawable enabledBg = ResourceUtils.getDrawable(R.drawable.bind_phone_confirm_bg);
        drawable = DrawableUtil.createStateDrawable(drawable, enabledBg);
        ViewCompat.setBackground(saveView, drawable);
        ColorStateList color = ColorUtil.createColorStateList(Color.parseColor("#999999"), Color.WHITE);
        saveView.setTextColor(color);
        phoneEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
        addressEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public HttpHelper getCall() {
        return httpHelper;
    }

    /**
     * One watcher instance is shared by all three fields and rereads all of them on each change.
     * For example, name "A", phone empty and address "X" disable the button at alpha 0.5, and
     * typing a phone digit enables it at alpha 1.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = nameEdit.getText().toString();
            String address = addressEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            boolean enable = !(TextUtils.isEmpty(phone) || TextUtils.isEmpty(address) || TextUtils.isEmpty(name));
            if (saveView != null) {
                saveView.setEnabled(enable);
                saveView.setAlpha(enable ? 1f : 0.5f);
            }
        }
    };
}
