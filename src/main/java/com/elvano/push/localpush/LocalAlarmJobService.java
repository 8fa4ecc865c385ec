/*
 * A scheduled job that reloads every stored entity on a worker thread and re-arms its alarms
 * through LocalAlarmManager. It then schedules itself again under the same job id and marks the
 * current run finished.
 */
package com.elvano.push.localpush;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;

import com.elvano.android.framework.util.LogUtils;

import java.util.List;

/**
 * Description: 通过 JobService 定时从数据库恢复所有闹钟
 */
public class LocalAlarmJobService extends JobService {

    //任务开始运行
    @Override
    public boolean onStartJob(final JobParameters params) {

        //在子线程中完成了耗时的任务
        ThreadManager.getInstance().executeAlarm(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.d("jobService start and thread is " + Thread.currentThread());
                    //从数据库取出所有的数据
                    List<NotifyEntity> datas = DBManager.getInstance(getApplicationContext()).getAllEntities();
                    if (datas == null) {
                        LogUtils.d("jobService start but data is null");
                        finishJob(params); //jobFinished必须调用才能停止JobService
                        return;
                    }
                    LogUtils.d("jobService find datas's size is " + datas.size());
                    LocalAlarmManager.getInstance(LocalAlarmJobService.this).startAlarm(datas);
                    finishJob(params); //jobFinished必须调用才能停止JobService

                } catch (Exception e) {
                    // An exception thrown before finishJob skips it, so this run neither
                    // reschedules the job nor calls jobFinished.
                    LocalUtils.printException("JobService error", e);
                }
            }
        });

        // True tells the system that work continues on the worker thread until jobFinished is
        // called in finishJob.
        return true;
    }

    /**
     * Scheduling under LocalReceiver.JOB_ID replaces any pending job with that id, which keeps a
     * single repeating job. The next run comes no sooner than 1000*60*5*11 = 3,300,000 ms (55
     * minutes) and no later than 3,600,000 ms (60 minutes).
     */
    private void finishJob(JobParameters params) throws Exception {
        //在结束该任务时,一定要记得重新设置机制,以循环启动该任务
        LogUtils.d("onStopJob");
        //开始设定循环
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo info;
        JobInfo.Builder builder = new JobInfo.Builder(LocalReceiver.JOB_ID,
            new ComponentName(getApplicationContext(), LocalAlarmJobService.class));
        //最迟一小时后启动该任务
        builder.setOverrideDeadline(3600000);
        //最短的等待执行时间
        builder.setMinimumLatency(1000 * 60 * 5 * 11);
        //设备闲时是否执行
        builder.setRequiresDeviceIdle(false);
        //要求网络在那种状态下执行
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        //设备重启是否再次执行
        builder.setPersisted(true);
        //是否只在充电时执行
        builder.setRequiresCharging(false);
        info = builder.build();
        jobScheduler.schedule(info);

        //该任务已经执行完毕
        jobFinished(params, false);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means a run stopped by the system is not asked to be retried.
        return false;
    }

}
