package com.elvano.h5sdklib.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.elvano.h5sdklib.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 图片选择：相册多选、拍照、选图后裁剪
 */
public class AndroidImagePicker {

    private int selectLimit = 9;
    private int cropSize;
    private String mCurrentPhotoPath;
    private OnImagePickCompleteListener pickListener;
    private OnImageCropCompleteListener cropListener;

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    private static class InstanceImpl {
        private static final AndroidImagePicker mInstance = new AndroidImagePicker();
    }

    public static AndroidImagePicker getInstance() {
        return InstanceImpl.mInstance;
    }

    public void onDestroy() {
        pickListener = null;
        cropListener = null;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    int getSelectLimit() {
        return selectLimit;
    }

    int getCropSize() {
        return cropSize;
    }

    /**
     * 相册多选
     */
    public void pickMulti(Activity act, boolean showCamera, OnImagePickCompleteListener listener) {
        pickListener = listener;
        cropListener = null;
        act.startActivity(new Intent(act, ImagesGridActivity.class).putExtra(ImagesGridActivity.EXTRA_SHOW_CAMERA, showCamera));
    }

    /**
     * 选一张图片后裁剪成cropSize的正方形
     */
    public void pickAndCrop(Activity act, boolean showCamera, int cropSize, OnImageCropCompleteListener listener) {
        this.cropSize = cropSize;
        cropListener = listener;
        pickListener = null;
        act.startActivity(new Intent(act, ImagesGridActivity.class).putExtra(ImagesGridActivity.EXTRA_SHOW_CAMERA, showCamera));
    }

    /**
     * 拍照，照片存到getCurrentPhotoPath()，结果在act的onActivityResult(requestCode)
     */
    public void takePicture(Activity act, int requestCode) throws IOException {
        File dir = act.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File photo = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        mCurrentPhotoPath = photo.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        act.startActivityForResult(intent, requestCode);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    /**
     * 通知媒体库扫描新照片
     */
    public static void galleryAddPic(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(mediaScanIntent);
    }

    void notifyPicked(List<ImageItem> items) {
        if (pickListener != null) {
            pickListener.onImagePickComplete(items);
        }
    }

    boolean isCrop() {
        return cropListener != null;
    }

    void notifyCropped(Bitmap bmp, float ratio) {
        if (cropListener != null) {
            cropListener.onImageCropComplete(bmp, ratio);
        }
    }
}
