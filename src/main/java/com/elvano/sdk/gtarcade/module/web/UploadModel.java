package com.elvano.sdk.gtarcade.module.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.web.view.UploadItem;
import com.elvano.sdk.gtarcade.module.web.view.UploadLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadModel extends BaseModel {

    /**
     * Used both as the request code for the picker and as the type tag on every item from
     * getItems; the click handler launches only items carrying this tag.
     */
    public static final int IMAGE_REQ = 4;

    /**
     * Appended to the external storage root in getCameraIntent, giving "<root>/Picture" as the
     * folder for captured photos.
     */
    private static final String CACHE_DIR = "/Picture";

    /**
     * Built once in the constructor and reused on every tap; setPackage changes this same
     * instance, so each tap overwrites the package set by the previous one.
     */
    private Intent mImageIntent;

    /**
     * Set by getCameraIntent or saveFileName and sent back as the "imagePath" extra in
     * onActivityResult, where WebChrome uses it when no data Uri is returned.
     */
    private String mImagePath;

    private UploadLayout.OnClickItemListener mItemListener = new UploadLayout.OnClickItemListener() {
        @Override
        public void onClick(UploadItem item) {

            // The permission check comes before any launch. The hint screen gets repetition "yes"
            // and this model as go_to_page, and its result arrives in onActivityResult under code
            // 505.
            if (!PermissionUtils.checkExternalStorage(mSdkActivity)) {
                Intent intent = new Intent(mSdkActivity, SdkActivity.class);
                intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.PermissionsHintModel");
                intent.putExtra("repetition", "yes");
                intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.web.UploadModel");
                mSdkActivity.startActivityForResult(intent, 505);
                return;
            }

            Intent intent;
            int type = item.getType();

            if (type == IMAGE_REQ) {
                intent = mImageIntent;
                // Pinning the package sends the request straight to the tapped app, so no system
                // chooser appears.
                intent.setPackage(item.getPackageName());
                mSdkActivity.startActivityForResult(intent, IMAGE_REQ);
            }
        }
    };

    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSdkActivity.finish();
        }
    };

    public UploadModel(SdkActivity sdkActivity, Intent intent) {
        super();
        mSdkActivity = sdkActivity;

        // The intent must exist before getItems queries it, and the click listener reuses the same
        // field. If nothing resolves it, the layout gets an empty list.
        mImageIntent = getImageIntent();

        List<UploadItem> mItems = getItems(mImageIntent, IMAGE_REQ);

        UploadLayout mLayout = new UploadLayout(mSdkActivity, null, mItems);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        mSdkActivity.setContentView(mLayout, params);

        mLayout.setItemsListener(mItemListener);

        mLayout.setUIListener(mCloseListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        GtaLog.d("onActivityResult|requestCode: " + requestCode + " ,resultCode: " + resultCode);

        // Only result code 405 from the hint screen starts the system request for write access,
        // and that request's answer comes back under code 103. Other 505 results leave this screen
        // open.
        if (requestCode == 505) {
            if (resultCode == 405) {

                ActivityCompat.requestPermissions(mSdkActivity, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 103);
            }

        } else {

            // Covers IMAGE_REQ and every other code, cancels included. A null data intent is
            // replaced so the extra can still be attached, and resultCode is passed through
            // unchanged.
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("imagePath", mImagePath);
            mSdkActivity.setResult(resultCode, data);
            mSdkActivity.finish();
        }
    }

    /**
     * Returns a bare capture intent when external storage is not mounted, leaving mImagePath as it
     * was. Otherwise it reserves a "pic_<millis>.jpg" path under CACHE_DIR and sets it as
     * EXTRA_OUTPUT.
     */
    private Intent getCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {

            GtaLog.d("camera has externalStorage");

            File cacheDir = new File(Environment.getExternalStorageDirectory() + CACHE_DIR);

            if (!cacheDir.exists()) {

                cacheDir.mkdirs();
            }

            File imageFile = new File(cacheDir.getAbsolutePath() + "/pic_" + System.currentTimeMillis() + ".jpg");
            mImagePath = imageFile.getAbsolutePath();

            GtaLog.debugLog("手机系统版本: " + Build.VERSION.SDK_INT + " ,targetSdkVersion: " + mSdkActivity.getApplicationInfo().targetSdkVersion + " ,mImagePath: " + mImagePath);

            if (Build.VERSION.SDK_INT < 24 || mSdkActivity.getApplicationInfo().targetSdkVersion < 24) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath)));
            } else {

                File file = new File(mImagePath);
                if (!file.exists()) {
                    try {
                        boolean createResult = file.createNewFile();
                        GtaLog.debugLog("create result:" + createResult);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(mSdkActivity, mSdkActivity.getPackageName() + ".fileprovider", new File(mImagePath));
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }

        return cameraIntent;
    }

    private Intent getImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    /**
     * Yields one item per resolving activity, with its icon, label and package name. Two
     * activities from one package give two items with the same package, and an empty list is
     * returned when nothing matches.
     */
    private List<UploadItem> getItems(Intent intent, int type) {
        List<UploadItem> items = new ArrayList<>();

        List<ResolveInfo> resolveInfos = mSdkActivity.getPackageManager().queryIntentActivities(intent, 0);

        if (resolveInfos == null || resolveInfos.isEmpty()) {
            return items;
        }

        for (ResolveInfo resolveInfo : resolveInfos) {
            UploadItem item = new UploadItem();
            item.setAppIcon(resolveInfo.loadIcon(mSdkActivity.getPackageManager()));
            item.setAppName(resolveInfo.loadLabel(mSdkActivity.getPackageManager()).toString());
            item.setPackageName(resolveInfo.activityInfo.packageName);
            item.setType(type);
            items.add(item);
        }
        return items;
    }

    /**
     * Names the file from a 14-digit yyyyMMddHHmmss timestamp in the app's external files folder
     * and stores that path in mImagePath. The File is returned even if createNewFile failed.
     */
    private File saveFileName() {
        File externalSavePath = mSdkActivity.getExternalFilesDir(null);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = formatter.format(new Date(System.currentTimeMillis())) + ".jpg";
        mImagePath = externalSavePath + "/" + fileName;

        File cropFile = null;
        try {
            cropFile = new File(mImagePath);
            cropFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cropFile;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the 103 request started above is handled. An empty grantResults array, as from an
        // interrupted request, is ignored, and a grant changes nothing here, so the user taps an
        // item again.
        if (103 == requestCode) {

            if (grantResults != null && grantResults.length > 0) {

                GtaLog.d("存储是否不在提示或已同意 = " + !PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE));

                GtaLog.d("存储没有授权 = " + (ContextCompat.checkSelfPermission(mSdkActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED));

                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {// 授权失败

                    // On denial, PerPictureModel is started without a result when checkShow
                    // returns false and the permission is still missing. Otherwise the hint screen
                    // is shown again with repetition "no", and its result code 505 feeds back into
                    // onActivityResult.
                    if (!PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && ContextCompat.checkSelfPermission(mSdkActivity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        Intent intent = new Intent(mSdkActivity, SdkActivity.class);
                        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.PerPictureModel");
                        intent.putExtra("gtarcade_permission", "sdcard_permission");
                        mSdkActivity.startActivity(intent);
                    } else {
                        if (ContextCompat.checkSelfPermission(mSdkActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(mSdkActivity, SdkActivity.class);
                            intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.PermissionsHintModel");
                            intent.putExtra("repetition", "no");
                            intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.web.UploadModel");
                            mSdkActivity.startActivityForResult(intent, 505);
                        }
                    }
                }
            }

        }
    }
}
