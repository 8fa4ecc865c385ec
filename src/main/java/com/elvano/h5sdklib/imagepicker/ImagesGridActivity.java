package com.elvano.h5sdklib.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvano.h5sdklib.imagepicker.bean.ImageItem;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片网格：多选模式点“完成”返回选中图片；裁剪模式点一张进入裁剪
 */
public class ImagesGridActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    static final String EXTRA_SHOW_CAMERA = "showCamera";
    private static final int REQUEST_CAMERA = 1432;
    private static final int REQUEST_CROP = 1433;

    private final List<String> paths = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private AndroidImagePicker picker;
    private boolean showCamera;
    private TextView titleCount;
    private ImgLoader imgLoader;
    private int coverSize;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = AndroidImagePicker.getInstance();
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        setContentView(ImgPickerR.getLayoutIdentifier(this, ImgPickerR.Layout.IMAGE_GRID));
        titleCount = findViewById(ImgPickerR.getIdIdentifier(this, ImgPickerR.Id.TV_TITLE_COUNT));
        View ok = findViewById(ImgPickerR.getIdIdentifier(this, ImgPickerR.Id.BUTTON_OK));
        ok.setOnClickListener(this);
        ok.setVisibility(picker.isCrop() ? View.GONE : View.VISIBLE);
        findViewById(ImgPickerR.getIdIdentifier(this, ImgPickerR.Id.BUTTON_BACKPRESS)).setOnClickListener(this);
        coverSize = getResources().getDimensionPixelSize(ImgPickerR.getDimenIdentifier(this, ImgPickerR.Dimen.IMAGE_COVER_SIZE));
        imgLoader = new XutilsImagLoader(this);
        loadImages();
        GridView grid = findViewById(ImgPickerR.getIdIdentifier(this, ImgPickerR.Id.GRIDVIEW));
        adapter = new ImagesAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        updateTitle();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).exists()) {
                paths.add(path);
            }
        }
        cursor.close();
    }

    private void updateTitle() {
        titleCount.setText(picker.isCrop() ? "" : selected.size() + "/" + picker.getSelectLimit());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (showCamera && position == 0) {
            try {
                picker.takePicture(this, REQUEST_CAMERA);
            } catch (IOException e) {
                H5SDKLog.d("ImagesGridActivity:onItemClick|打开相机异常");
            }
            return;
        }
        String path = paths.get(showCamera ? position - 1 : position);
        if (picker.isCrop()) {
            crop(path);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, getString(ImgPickerR.getStringIdentifier(this, ImgPickerR.StringKey.SELECT_LIMIT),
                    picker.getSelectLimit()), Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void crop(String path) {
        startActivityForResult(new Intent(this, ImageCropActivity.class).putExtra(ImageCropActivity.EXTRA_PATH, path), REQUEST_CROP);
    }

    private void complete() {
        List<ImageItem> items = new ArrayList<>();
        for (String path : selected) {
            items.add(new ImageItem(path));
        }
        picker.notifyPicked(items);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ImgPickerR.getIdIdentifier(this, ImgPickerR.Id.BUTTON_OK)) {
            complete();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            String path = picker.getCurrentPhotoPath();
            AndroidImagePicker.galleryAddPic(this, path);
            if (picker.isCrop()) {
                crop(path);
            } else {
                selected.add(path);
                complete();
            }
        } else if (requestCode == REQUEST_CROP) {
            finish();
        }
    }

    private class ImagesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (showCamera && position == 0) {
                return getLayoutInflater().inflate(ImgPickerR.getLayoutIdentifier(ImagesGridActivity.this, ImgPickerR.Layout.GRID_ITEM_CAMERA), parent, false);
            }
            View item = convertView != null && convertView.getTag() != null ? convertView
                    : getLayoutInflater().inflate(ImgPickerR.getLayoutIdentifier(ImagesGridActivity.this, ImgPickerR.Layout.IMAGE_GRID_ITEM), parent, false);
            String path = paths.get(showCamera ? position - 1 : position);
            item.setTag(path);
            ImageView thumb = item.findViewById(ImgPickerR.getIdIdentifier(ImagesGridActivity.this, ImgPickerR.Id.IV_THUMB));
            imgLoader.onPresentImage(thumb, path, coverSize);
            item.findViewById(ImgPickerR.getIdIdentifier(ImagesGridActivity.this, ImgPickerR.Id.IV_THUMB_CHECK))
                    .setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return item;
        }
    }
}
