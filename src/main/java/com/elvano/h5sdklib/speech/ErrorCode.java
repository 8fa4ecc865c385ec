/*
 * Status codes passed to recording and playback callbacks: successes are small positive values,
 * failures are negatives offset from BASE_CODE and grouped by area in steps of ten, such as
 * INIT_FAILED at -1010 and PLAY_FAILED at -1060.
 */
package com.elvano.h5sdklib.speech;

public class ErrorCode {

	private static final int BASE_CODE = -1000;

	public static final int SUCCESS = 1;// 默认 录音完成
	public static final int SUCCESS_AUTO = 2;// 自动 录音完成
	public static final int SUCCESS_BY_USER = 3;// 用户中止 录音完成

	public static final int INIT_FAILED = BASE_CODE - 10;// 初始化失败

	public static final int RECORD_FAILED = BASE_CODE - 20;// 录音失败
	public static final int RECORD_SMALL = BASE_CODE - 21;// 录音音量过小
	public static final int RECORD_REPEAT = BASE_CODE - 22;// 开始录音时,重复录音;

	public static final int SDK_FAILED = BASE_CODE - 50;// SDK异常
	public static final int VALUES_IN_FAILED = BASE_CODE - 51;// 传入参数错误
	public static final int FILE_NOT_FOUND = BASE_CODE - 52;// 文件未找到
	public static final int PLAY_FAILED = BASE_CODE - 60;// 播放失败
	public static final int PLAY_INTERRUPT = BASE_CODE - 61;// 播放被打断

}
