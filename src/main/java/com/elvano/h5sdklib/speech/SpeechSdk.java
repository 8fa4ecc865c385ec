/*
 * Public entry point that checks arguments and forwards each call to the SpeechControl singleton.
 * A null context or record callback throws NullPointerException, and a null play callback throws
 * IllegalArgumentException. An empty record id is reported through the callback instead.
 */
package com.elvano.h5sdklib.speech;

import android.app.Activity;
import android.text.TextUtils;

import com.elvano.h5sdklib.speech.callback.SAudioCallBack;
import com.elvano.h5sdklib.speech.callback.SPlayCallBack;

import java.util.Objects;

public class SpeechSdk {

	private static SpeechSdk instance;
	public static int volumeTime = 500;
	public static boolean volumeable = true;

	private SpeechSdk() {

	}

	public synchronized static SpeechSdk getInstance() {
		if (instance == null) {
			instance = new SpeechSdk();
		}
		return instance;
	}

	public void init(Activity context) {
		init(context, null);
	}

	public void init(Activity context, String localPath) {
		Objects.requireNonNull(context, "'context' can't be null");
		SpeechControl.getInstance().init(context,localPath);
	}

	public void startRecord(SAudioCallBack callback) {
		Objects.requireNonNull(callback, "'callback' can't be null");
		SpeechControl.getInstance().startRecord(callback);
	}

	public void stopRecord() {
		SpeechControl.getInstance().stopRecord();
	}
	

	public void startPlay(String recid, SPlayCallBack callback) {
		if(callback==null){
			throw new IllegalArgumentException("callback can't be null");
		}
		// A null or empty id returns VALUES_IN_FAILED with a null second argument and never
		// reaches SpeechControl.
		if(TextUtils.isEmpty(recid)){
			callback.onCompleted(ErrorCode.VALUES_IN_FAILED, null);
			return;
		}
		SpeechControl.getInstance().startPlay(recid, callback);
	}
	
	public void rePlay() {
		SpeechControl.getInstance().rePlay();
	}

	public void pausePlay() {
		SpeechControl.getInstance().pausePlay();
	}
	

	public void stopPlay() {
		SpeechControl.getInstance().stopPlay();
	}

}
