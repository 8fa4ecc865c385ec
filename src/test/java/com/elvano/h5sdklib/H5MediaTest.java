package com.elvano.h5sdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.h5sdklib.WebActivity.PermissionActivity;
import com.elvano.h5sdklib.imagepicker.AndroidImagePicker;
import com.elvano.h5sdklib.imagepicker.ImageCropActivity;
import com.elvano.h5sdklib.imagepicker.ImagesGridActivity;
import com.elvano.h5sdklib.imagepicker.ImgPickerR;
import com.elvano.h5sdklib.speech.audio.SPlayManager;
import com.elvano.h5sdklib.utils.Config;
import com.obsatix.supersdklib.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** The page's photo, voice and upload calls on window.H5SDK, with the device's camera, gallery and microphone. */
@RunWith(RobolectricTestRunner.class)
public class H5MediaTest {

    @After
    public void close() {
        H5Page.closeLeftOpen();
        ShadowAudioRecord.clearSource();
    }

    private static void grant(Activity activity, String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The gallery: one photo on the device. */
    public static class Gallery extends ContentProvider {
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{photo});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void takenPhotoGoesToThePageAndUploadsToTheServer() throws Exception {
        H5Page page = H5Page.open();
        grant(page.activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.bridge.takePhoto("onPhoto");
        Game.idle(0);
        Intent capture = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        jpeg(new File(AndroidImagePicker.getInstance().getCurrentPhotoPath()));
        shadowOf(page.activity).receiveResult(capture, Activity.RESULT_OK, null);
        JSONObject photo = JSON.parseObject(page.await("onPhoto", 5000));
        assertTrue(photo.getString("imageKey").endsWith("CAMERA_SELECT_PATH"));
        assertTrue(photo.getString("image").length() > 0);

        page.bridge.uploadPhoto("[\"" + photo.getString("imageKey") + "\"]", "onProgress", "onUploaded", "onFailed");
        JSONArray uploaded = JSON.parseArray(page.await("onUploaded", 10000));
        assertEquals(photo.getString("imageKey"), uploaded.getJSONObject(0).getString("imageKey"));
        String url = uploaded.getJSONObject(0).getString("url");
        assertTrue(url, url.startsWith("https://upload-api.example/h5sdk/files/") && url.endsWith("0.jpg"));
        assertTrue(page.js.toString(), page.js.stream().anyMatch(js -> js.startsWith("javascript:onProgress(")));
    }

    @Test
    public void pickedPhotosGoToThePage() throws Exception {
        H5Page page = H5Page.open();
        grant(page.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.photo = jpeg(new File(page.activity.getCacheDir(), "DCIM/one.jpg")).getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        page.bridge.selectPhoto("1", "onPicked");
        Game.idle(0);
        Intent pick = shadowOf(page.activity).getNextStartedActivity();
        Activity grid = Robolectric.buildActivity(ImagesGridActivity.class, pick).setup().get();
        GridView images = grid.findViewById(ImgPickerR.getIdIdentifier(grid, ImgPickerR.Id.GRIDVIEW));
        images.performItemClick(null, 0, 0);
        grid.findViewById(ImgPickerR.getIdIdentifier(grid, ImgPickerR.Id.BUTTON_OK)).performClick();
        JSONArray picked = JSON.parseArray(page.await("onPicked", 5000));
        assertEquals(1, picked.size());
        assertTrue(picked.getJSONObject(0).getString("imageKey").endsWith("0IMAGE_SELECT_PATH"));
    }

    @Test
    public void clippedImageGoesToThePage() throws Exception {
        H5Page page = H5Page.open();
        grant(page.activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.photo = jpeg(new File(page.activity.getCacheDir(), "DCIM/two.jpg")).getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        page.bridge.getClipImage("onClip");
        Game.idle(0);
        Activity grid = Robolectric.buildActivity(ImagesGridActivity.class, shadowOf(page.activity).getNextStartedActivity()).setup().get();
        GridView images = grid.findViewById(ImgPickerR.getIdIdentifier(grid, ImgPickerR.Id.GRIDVIEW));
        images.performItemClick(null, 1, 1); // 0 is the camera
        Intent crop = shadowOf(grid).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        cropper.findViewById(ImgPickerR.getIdIdentifier(cropper, ImgPickerR.Id.BUTTON_PIC_OK)).performClick();
        JSONObject clip = JSON.parseObject(page.await("onClip", 5000));
        assertTrue(clip.getString("image").length() > 0);
    }

    @Test
    public void recordingWithoutPermissionAsksOnThePermissionScreen() {
        H5Page page = H5Page.open();
        page.bridge.startRecord("onRecorded");
        Game.idle(0);
        Intent ask = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.onRequestPermissionsResult(5198, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        assertTrue(screen.isFinishing());
        shadowOf(page.activity).receiveResult(ask, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("再次点击开始录音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstPageClearsVoiceFilesOlderThanTwoDaysAndKeepsTheNewestTen() throws Exception {
        Config.isSpeechInit = false; // a new process
        File wav = new File(RuntimeEnvironment.getApplication().getFilesDir(), "speech/wav");
        wav.mkdirs();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 12; i++) {
            File clip = new File(wav, i + ".wav");
            clip.createNewFile();
            clip.setLastModified(now - (i == 0 ? 3 * 86400000L : i * 60000L));
        }
        H5Page.open();
        List<String> kept = Arrays.asList(wav.list());
        assertEquals(10, kept.size());
        assertFalse(kept.toString(), kept.contains("0.wav") || kept.contains("11.wav"));
    }

    @Test
    public void onlyTheClipPlayingIsPausedOrStoppedAndThePageReplaysIt() throws Exception {
        H5Page page = H5Page.open();
        File clip = new File(page.activity.getCacheDir(), "clip.wav");
        clip.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        page.bridge.playVoice(clip.getPath(), "onPlayed");
        Game.idle(0);
        Field held = SPlayManager.class.getDeclaredField("mediaPlayer");
        held.setAccessible(true);
        MediaPlayer player = (MediaPlayer) held.get(SPlayManager.getInstance());
        page.bridge.pausePlay("another.wav");
        Game.idle(0);
        assertTrue(player.isPlaying());
        page.controller.pause();
        assertFalse(player.isPlaying());
        page.controller.resume();
        assertTrue(player.isPlaying());
        page.bridge.pausePlay(clip.getPath());
        Game.idle(0);
        assertFalse(player.isPlaying());
        page.bridge.stopPlay(clip.getPath());
        Game.idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void recordedVoicePlaysAndUploads() throws Exception {
        H5Page page = H5Page.open();
        grant(page.activity, Manifest.permission.RECORD_AUDIO);
        // the microphone: 8 kHz 16-bit mono in real time; what it gave is counted
        CountDownLatch heard = new CountDownLatch(1);
        AtomicLong given = new AtomicLong();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / 16000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (byte) (i * 7);
                }
                given.addAndGet(size);
                heard.countDown();
                return size;
            }
        });
        page.bridge.startRecord("onRecorded");
        Game.idle(0);
        assertTrue(heard.await(5, TimeUnit.SECONDS));
        Thread.sleep(1300); // longer than the 1 s the code asks for
        page.bridge.stopRecord();
        JSONObject recorded = JSON.parseObject(page.await("onRecorded", 5000));
        assertEquals(0, recorded.getIntValue("auto"));
        String wav = recorded.getString("localId");
        try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
            byte[] head = new byte[4];
            file.readFully(head);
            assertEquals("RIFF", new String(head));
            assertEquals(44 + given.get(), file.length());
        }

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), new ShadowMediaPlayer.MediaInfo(1300, 0));
        page.bridge.playVoice(wav, "onPlayed");
        Game.idle(1500);
        assertEquals(wav, page.await("onPlayed", 2000));

        page.bridge.uploadAudio(wav, "onProgress", "onUploaded", "onFailed");
        String url = page.await("onUploaded", 10000);
        assertEquals("https://sdkcgi.example/h5sdk/files/" + new File(wav).getName(), url);
    }
}
