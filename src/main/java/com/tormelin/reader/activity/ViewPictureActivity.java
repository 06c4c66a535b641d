/*
 * Full-screen viewer for one picture, given as a URL or a local path, with an optional book name.
 * onCreate sets the layout and calls setupViews, which reads both extras and loads the image
 * through the image loader. A tap on the picture or the background fades the image and closes the
 * screen. The download button is shown only when the path is not an existing file, and it hands
 * the URL to SavedPhotosAlbumNdAction, toasting the result. saveBitmap and scanMediaFile write a
 * PNG under a temp folder and announce it to the media scanner.
 */
package com.tormelin.reader.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenberen.pay.base.R;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.reader.ndaction.SavedPhotosAlbumNdAction;
import com.tormelin.reader.utils.ErrorLogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class ViewPictureActivity extends BaseActivity {
    /**
     * Extra keys set by launch and read in setupViews.
     */
    public static final String PICTURE_URL_EXTRA = "pictureUrl";
    public static final String BOOK_NAME_EXTRA = "bookName";
    private View downloadView;
    private ImageView pictureView;
    private View rootView;
    String pictureUrl;
    String bookName;
    private ImageLoader imageLoader;

    /**
     * Builds the file name from the text after the last slash of pictureUrl, cut at a later
     * question mark. Example: a/b/cover.png?v=2 gives cover.png, and with bookName Tale the file
     * is Talecover.png. A URL with no slash uses the current time in milliseconds instead.
     */
    private void saveBitmap(Bitmap b) throws IOException {
        File vFile = new File(StorageUtil.getDir("tempimg/savedImage"));
        String fileName;
        // 获得文件名做为新文件的名字。
        int lastIndex = pictureUrl.lastIndexOf("/");
        int lastQuestionMark = pictureUrl.lastIndexOf("?");
        if (lastIndex == -1) {
            fileName = String.valueOf(Calendar.getInstance().getTimeInMillis());
        } else {
            // A question mark before the last slash, as in a?x/b.png, is ignored, and the whole
            // tail b.png is kept.
            if (lastQuestionMark > 0 && lastQuestionMark > lastIndex) {
                fileName = pictureUrl.substring(lastIndex + 1, lastQuestionMark);
            } else {
                fileName = pictureUrl.substring(lastIndex + 1);
            }
        }
        File file = new File(vFile, bookName + fileName);
        OutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();

        ToastHelper.enqueueLongText(getString(R.string.picture_save_to) + file.getPath());
        // Runs only after compress and flush return; an IOException from either skips the toast
        // and the scan and reaches the caller.
        scanMediaFile(file);

    }

    private void setupViews(){
        if(getIntent() != null){
            pictureUrl = getIntent().getStringExtra(PICTURE_URL_EXTRA);
            bookName = getIntent().getStringExtra(BOOK_NAME_EXTRA);
        }
        downloadView = findViewById(com.jr.cdxs.ptreader.R.id.download);
        pictureView = findViewById(com.jr.cdxs.ptreader.R.id.picture);
        rootView = findViewById(com.tormelin.share.R.id.root);
        imageLoader = GlideLoader.getInstance();

        imageLoader.pullForImageView(pictureUrl, pictureView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Animates the alpha from 255 down to 0 over 300ms while the activity finishes.
                ValueAnimator animator = ValueAnimator.ofInt(0xFF,0);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        if(pictureView != null){
                            pictureView.setAlpha(value);
                        }
                    }
                });
                animator.start();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        pictureView.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
        File file = new File(pictureUrl);
        // A pictureUrl naming a file that already exists on disk hides the download button; remote
        // URLs do not exist as files, so the button stays visible for them.
        downloadView.setVisibility(file.exists()?View.GONE:View.VISIBLE);
        downloadView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // An empty URL gets a not-found toast, and the click is still tracked before
                // returning.
                if(TextUtils.isEmpty(pictureUrl)){
                    ToastHelper.enqueueLongText(getString(R.string.picture_not_found));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                executeNdAction(SavedPhotosAlbumNdAction.create(pictureUrl), new NdActionHandler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The handler reacts only to the action's saveError and saveSuccess codes;
                        // other messages just reach the base handler.
                        if(msg.what == SavedPhotosAlbumNdAction.saveError){
                            ToastHelper.enqueueLongText(getString(R.string.picture_save_failed));
                        }
                        if(msg.what == SavedPhotosAlbumNdAction.saveSuccess){
                            ToastHelper.enqueueLongText(getString(R.string.save_success));
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 通知媒体库添加图片
     */
    private void scanMediaFile(File f) {
        // The file URI lets the media scanner index the saved image so that it shows up in gallery
        // apps.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        scanIntent.setData(contentUri);
        this.sendBroadcast(scanIntent);
    }

    public static final void launch(Activity activity,String headUrl,String bookName){
        Intent i = new Intent(activity, ViewPictureActivity.class);
        i.putExtra(PICTURE_URL_EXTRA, headUrl);
        i.putExtra(BOOK_NAME_EXTRA, bookName);
        activity.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the layout, the immersion bar setup or setupViews, such as a missing
        // view, is reported, and the screen closes instead of being shown half-built.
        try{
            setContentView(com.jr.cdxs.ptreader.R.layout.activity_view_picture);
            ImmersionBar.with(this).init();
            setupViews();
        }catch (Exception exc){
            ErrorLogUtil.report(exc, "ViewPictureActivity",1);
            finish();
            return;
        }
    }
}
