/*
 * Shows the signed-in user's profile and lets them change the avatar. initView observes the user
 * LiveData from UserViewModel, fills the avatar, account, gender and nickname views, and stores
 * the avatar URL as the header view's tag for the full-size preview. Tapping the avatar panel
 * opens a dialog. Its album choice goes straight to the MediaPicker, and its camera choice goes
 * through the permission request into takePhoto. The picker reports back through onActivityResult,
 * and its listener uploads the chosen Uri through UserViewModel. The nickname and gender rows open
 * their own editing screens.
 */
package com.tormelin.reader.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.reader.common.MediaPicker;
import com.tormelin.reader.glideimageload.GlideLoader;
import com.tormelin.reader.pop.PhotoPickDialog;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import reader.changdu.com.reader.databinding.ActPersonLayoutBinding;

/**
 * Only reached through PermissionHelper.requestPermissions, so camera capture runs after
 * the storage and camera permissions listed on takePhoto are granted. Album picking has no such
 * check here.
 */
@RuntimePermissions
public class PersonActivity extends BaseViewModelActivity<ActPersonLayoutBinding> implements View.OnClickListener {

    /**
     * Starts the screen with no extras, since everything shown comes from UserViewModel.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Created in onCreate and then used by the dialog, activity-result, permission and
     * state-saving callbacks, all of which run after onCreate.
     */
    MediaPicker photoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoHelper = new MediaPicker(this, new MediaPicker.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(final Uri imageUri) {
                // A cancelled pick or capture arrives as null and is dropped without touching the
                // view model.
                if (imageUri == null) return;
                try {
                    // Anything thrown while starting the upload is caught below and logged, so a
                    // bad Uri cannot crash the picker callback.
                    getViewModel(UserViewModel.class).updateUserInfoWithImage(null, imageUri, new ViewModelCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                } catch (Throwable e) {
                    LogUtils.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void initView() {
        // Set before the observer below loads the avatar into this view.
        binding.header.setOval(true);
        getViewModel(UserViewModel.class).getUserLiveData().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData accountData) {
                GlideLoader.getInstance().pullForImageView(accountData.userHeadImg, binding.header);
                // onClick reads this tag to open the full-size picture, so the preview uses the
                // URL from the most recent user data.
                binding.header.setTag(accountData.userHeadImg);

                binding.account.setText(accountData.account);
                // A value of 1 shows the men label, any other positive value (for example 2) shows
                // the women label, and 0 or a negative value hides the gender view.
                if (accountData.sex > 0) {
                    binding.gender.setVisibility(View.VISIBLE);
                    binding.gender.setText(accountData.sex == 1 ? getString(R.string.gender_men) : getString(R.string.gender_women));
                } else {
                    binding.gender.setVisibility(View.GONE);
                }
                binding.nikeName.setText(accountData.nickName);
            }
        });
        // All four views share this listener, and onClick tells them apart by view id.
        binding.nikeNameRl.setOnClickListener(this);
        binding.genderRl.setOnClickListener(this);
        binding.panelHead.setOnClickListener(this);
        binding.header.setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_person_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.cdxs.ptreader.R.id.panel_head:
                showPickPhotoDialog();
                // Each row reports its own offset from the inherited trackPosition: the avatar
                // panel adds 1, nickname adds 2 and gender adds 3, while a tap on the avatar image
                // itself is not tracked here.
                Analytics.trackClick(trackPosition + 1L);
                break;
            case com.jr.cdxs.ptreader.R.id.header:
                Object tag = v.getTag();
                // A missing tag becomes an empty string, so a tap before the first user data
                // arrives opens nothing.
                String url = tag == null ? "" : String.valueOf(tag);
                if (!StringUtil.isEmpty(url)) {
                    ViewPictureActivity.launch(this, url, "");
                }
                break;
            case com.jr.cdxs.ptreader.R.id.nike_name_rl:
                Analytics.trackClick(trackPosition + 2L);
                NikeNameActivity.launch(this);
                break;
            case com.jr.cdxs.ptreader.R.id.gender_rl:
                Analytics.trackClick(trackPosition + 3L);
                GenderActivity.launch(this);
                break;
        }
        // Runs for every click, including ids that match no case above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPickPhotoDialog() {
        PhotoPickDialog dialog = new PhotoPickDialog(getActivity(), ResourceUtils.getString(R.string.title_set_profile));
        // Showing a dialog on a finishing or destroyed activity fails, so it is only shown while
        // the activity is alive, and the listener is attached either way.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
        dialog.setOnItemSelectedListener(new PhotoPickDialog.OnProfileItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == PhotoPickDialog.TYPE_ALBUM) {
                    photoHelper.pickFromAlbum();
                }
                if (position == PhotoPickDialog.TYPE_CAMERA) {
                    // The grant or denial comes back through onRequestPermissionsResult below.
                    PermissionHelper.requestPermissions(PersonActivity.this);
                }
                // The dialog is dismissed after every selection, including positions that match
                // neither type.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker can deliver the picked or captured image to onPhotoPicked.
        if (photoHelper != null) photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @NeedsPermission({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    })
    protected void takePhoto() {
        photoHelper.takePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to the helper, which decides whether takePhoto
        // runs.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The picker writes its entries into the same bundle the framework saves and reads them
        // back in onRestoreInstanceState, so its state survives activity recreation.
        photoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        photoHelper.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
