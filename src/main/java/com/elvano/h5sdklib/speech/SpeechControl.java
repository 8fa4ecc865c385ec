/*
 * Runs recording and playback behind the SDK facade. init stores the application context,
 * optionally records a storage root in SpeechConfig, prepares folders through FileManager and
 * creates the SAudioHandler. startRecord checks that state in order and starts a recording into a
 * new pcm file, while the play methods forward to the SPlayManager singleton.
 */
package com.elvano.h5sdklib.speech;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvano.h5sdklib.speech.audio.SAudioHandler;
import com.elvano.h5sdklib.speech.audio.SPlayManager;
import com.elvano.h5sdklib.speech.callback.SAudioCallBack;
import com.elvano.h5sdklib.speech.callback.SPlayCallBack;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.File;
import java.util.Objects;

public class SpeechControl {

	private Context context;
	private static SpeechControl instance;
	private SAudioHandler audio;

	private SpeechControl() {

	}

	public synchronized static SpeechControl getInstance() {
		if (instance == null) {
			instance = new SpeechControl();
		}
		return instance;
	}

	public void init(Activity activity) {
		init(activity, null);
	}

	public void init(Activity activity, String localPath) {
		Objects.requireNonNull(activity, "'context' can't be null");
		this.context = activity.getApplicationContext();
		if (!TextUtils.isEmpty(localPath)) {
			SpeechConfig.getInstance().setmLocalPath(localPath);
		}
		// Any exception here is only printed, so a failure on the first init leaves audio null and
		// startRecord then reports INIT_FAILED.
		try {
			// 初始化文件
			FileManager.getInstance().init(activity);

			// 初始化录音
			audio = new SAudioHandler();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void startRecord(SAudioCallBack callback) {
		// 上下文错误
		if (context == null) {
			callback.onCompleted(ErrorCode.INIT_FAILED,
					"uninitialized,'context' can't be null", 0, null);
			return;
		}

		// 初始化失败 或者未初始化
		if (audio == null) {
			callback.onCompleted(ErrorCode.INIT_FAILED,
					"uninitialized,'audio' can't be null", 0, null);
			return;
		}

		// 录音中,不可重复录音
		if (audio.getAudioRecord() != null) {
			callback.onCompleted(ErrorCode.RECORD_REPEAT,
					"is the tape,please don't repeat", 0, null);
			return;
		}

		// The file goes into the pcm folder, named with FileManager's time-and-cookie name plus
		// ".pcm".
		try {
			// 初始化录音参数
			String name = FileManager.getInstance().getPcmDirectory() + "/"
					+ FileManager.getInstance().getFileName() + ".pcm";
			audio.init(16, 8000, 2, name);
			// 开始录音
			audio.start(context, callback);
		} catch (Exception e) {
			audio.releaseAudioRecord();
			callback.onCompleted(ErrorCode.SDK_FAILED,
					"the SDK internal exception", 0, null);
		}
	}

	public void stopRecord() {
		if (audio != null) {
			audio.stop();
		}
	}

	public void startPlay(String id, SPlayCallBack callback) {

		// The same id as the current one resumes playback if paused and is otherwise ignored.
		if (SPlayManager.getInstance().playingId.equals(id)) {
			if (SPlayManager.getInstance().isPause) {
				SPlayManager.getInstance().rePlay();
			} else {
				H5SDKLog.d("SpeechControl:startPlay|资源Id一样，停止播放");
			}
			return;
		}

		try {

			String path = id;

			File file = new File(path);

			// An id that is not an existing file path is treated as a name in the wav folder, so
			// "abc" becomes <wav folder>/abc.amr.
			if (!file.exists()) {

				path = FileManager.getInstance().getAmrDirectory() + "/" + path
						+ ".amr";
			}
			SPlayManager.getInstance().startPlay(context, path, callback);
		}

		catch (Exception e) {
			callback.onCompleted(ErrorCode.SDK_FAILED,
					"the SDK internal exception");
		}
	}

	public void pausePlay() {
		SPlayManager.getInstance().pausePlay();
	}

	public void stopPlay() {
		SPlayManager.getInstance().stopPlay();

	}

	public void rePlay() {
		SPlayManager.getInstance().rePlay();
	}

}
