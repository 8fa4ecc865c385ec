/*
 * Runs a caller-supplied callback on a repeating java.util.Timer, held in a process-wide
 * singleton. startTimeReport stores the callback and data list, and starts the timer only when the
 * list is non-empty. pauseTimer stops the timer but keeps the list, so reStartTimeReport can
 * resume. stopTimer also clears the list, after which a restart does nothing.
 */
package com.prinodor.gnms.base;

import com.prinodor.gnms.bean.HttpData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReportHandler {
    private static String TAG = "GNMSDK";
    private DoTaskByTime doTask;
    private List<HttpData.DataBean> dataList;

    private static class InstanceImpl{
        private static final ReportHandler mInstance = new ReportHandler();
    }
    public static ReportHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private Timer mTimer =null;
    private TimerTask mTimerTask =null;

    /**
     * Milliseconds: the first run comes one minute after scheduling, then one every minute.
     */
    private long delay = 60000;
    private long period = 60000;

    public interface DoTaskByTime {
        void onTime();
    }

    public void startTimeReport(List<HttpData.DataBean> datas, DoTaskByTime timeBack){
        this.doTask = timeBack;
        // Cancels any running timer first so two schedules never overlap.
        stopTimer();
        this.dataList = datas;
        if (datas == null || datas.isEmpty()){
            GNMSLog.i(TAG, "data is null,Timer report start fail");
        }else {
            startTimer();
            GNMSLog.i(TAG, "Timer start success");
        }
    }

    public void reStartTimeReport(){
        pauseTimer();
        if (dataList == null || dataList.isEmpty()){
            GNMSLog.i(TAG, "data is null,time Timer restart fail");
        }else {
            startTimer();
            GNMSLog.i(TAG, "Timer restart success");
        }
    }

    private void startTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so pause and stop null both
        // fields and this method builds new ones.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the caller's; an exception thrown
                    // here ends that thread and all later runs.
                    doTask.onTime();
                }
            };
        }

        if(mTimer != null)
            mTimer.schedule(mTimerTask, delay, period);
    }

    public void pauseTimer(){
        GNMSLog.i(TAG, "Timer pause");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void stopTimer(){
        if(dataList != null)
            dataList.clear();
        GNMSLog.i(TAG, "Timer stop");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

}
