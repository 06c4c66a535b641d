/*
 * Hosts one arbitrary Fragment whose class travels in the launch intent. The static starters put
 * the class and any extra arguments in the intent, and onCreate sets the container layout.
 * addFragment then creates the class by reflection and attaches it with the intent's extras as
 * arguments. Touch events and activity results are forwarded to that fragment, and a result for a
 * payment request makes onDestroy ask PayManager for an order fix.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenberen.pay.base.PayManager;
import com.tormelin.common.view.BackPressListener;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.utils.LogUtils;
import com.jr.cdxs.ptreader.R;

import java.io.Serializable;

import com.fenberen.pay.base.PayRequestCodes;

public class FragmentWrapperActivity extends BaseActivity {
    /**
     * Intent extra key under which the Fragment class object itself is stored, which works because
     * Class is Serializable.
     */
    private static String fragmentKey = "frag_key";
    /**
     * Set once a result for PayRequestCodes.PAY_REQUEST_CODE arrives; read only in onDestroy.
     */
    private boolean needOrderFix = false;

    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment);
        // After recreation the fragment manager has already restored the fragment into
        // R.id.fragment, so this check keeps a second copy from being added.
        if (fragment == null) {
            fragment = getFragment();
            if (fragment != null) {
                // When started through the static starters these extras are not null because they
                // always hold the fragment class; the added flag tells the fragment to load its
                // data on creation.
                Bundle args = getIntent().getExtras();
                args.putBoolean("KEY_NEED_LOAD_DATA_ON_CREATE", true);
                fragment.setArguments(args);

                fm.beginTransaction().add(R.id.fragment, fragment).commit();
            }
        }
    }

    public static void startWithFragment(Activity activity, Class<? extends Fragment> fragmentClass) {
        startWithFragmentArgs(activity, fragmentClass, null);
    }

    public static void startWithFragmentArgs(Activity activity, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = new Intent(activity, FragmentWrapperActivity.class);
        intent.putExtra(fragmentKey, fragmentClass);
        // The args are merged into the same extras, so a key equal to "frag_key" would replace the
        // fragment class.
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment != null && fragment instanceof BackPressListener) {
            // When a BackPressListener page returns true, it consumes the event and the activity's
            // normal dispatch is skipped.
            if (((BackPressListener) fragment).dispatchTouchEvent(event))
                return true;
        }
        return super.dispatchTouchEvent(event);
    }

    protected Fragment getFragment() {
        Serializable serializableExtra = getIntent().getSerializableExtra(fragmentKey);
        Fragment fragment = null;
        if (serializableExtra instanceof Class) {
            try {
                // Needs a public no-argument constructor; any failure leaves the result null, so
                // addFragment attaches nothing, and only failures other than
                // IllegalAccessException are logged.
                fragment = ((Class<? extends Fragment>) serializableExtra).newInstance();
            } catch (IllegalAccessException e) {
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PayRequestCodes.PAY_REQUEST_CODE) {
            needOrderFix = true;
        }
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (fragment != null) {
                // Forwarded explicitly; an exception thrown by the fragment's handler is logged
                // instead of propagating.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_fragment_layout);
        addFragment();
    }

    @Override
    protected void onDestroy() {
        if(needOrderFix){
            PayManager.orderFixService("5");
        }
        super.onDestroy();
    }

}
