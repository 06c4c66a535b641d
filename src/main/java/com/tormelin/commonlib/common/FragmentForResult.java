package com.tormelin.commonlib.common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for a result from any FragmentActivity without touching its
 * onActivityResult: a headless fragment starts it and hands the result to the callback, then
 * removes itself. A context that is not a FragmentActivity starts nothing.
 */
public class FragmentForResult {

    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static void startForResult(Context context, Intent intent, int requestCode, ResultCallback callback) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.requestCode = requestCode;
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, "FragmentForResult" + requestCode).commitAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        int requestCode;
        ResultCallback callback;

        @Override
        public void onCreate(@Nullable android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // Recreated by the system without its request: nothing to wait for.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == this.requestCode && callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
