package com.elvano.h5sdklib.imagepicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvano.h5sdklib.utils.BitmapUtils;

/**
 * 裁剪：取图片中间的正方形，缩放到cropSize
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {
    static final String EXTRA_PATH = "path";

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ImgPickerR.getLayoutIdentifier(this, ImgPickerR.Layout.ACTIVITY_CROP));
        bitmap = BitmapUtils.decodeSampledBitmapFromFd(getIntent().getStringExtra(EXTRA_PATH), 1920, 1920);
        ((ImageView) findViewById(ImgPickerR.getIdIdentifier(this, ImgPickerR.Id.IV_PIC))).setImageBitmap(bitmap);
        findViewById(ImgPickerR.getIdIdentifier(this, ImgPickerR.Id.BUTTON_PIC_OK)).setOnClickListener(this);
        findViewById(ImgPickerR.getIdIdentifier(this, ImgPickerR.Id.BUTTON_PIC_RECHOOSE)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ImgPickerR.getIdIdentifier(this, ImgPickerR.Id.BUTTON_PIC_OK) && bitmap != null) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            int size = AndroidImagePicker.getInstance().getCropSize();
            AndroidImagePicker.getInstance().notifyCropped(Bitmap.createScaledBitmap(square, size, size, true), (float) size / side);
            setResult(RESULT_OK);
        }
        finish();
    }
}
