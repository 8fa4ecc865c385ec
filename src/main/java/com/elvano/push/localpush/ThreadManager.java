/*
 * Lazily created process-wide singleton with two single-thread executors. Alarm tasks run one at a
 * time in submission order, and so do notification tasks, with the two queues independent of each
 * other.
 */
package com.elvano.push.localpush;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {

    private ExecutorService executorPool = Executors.newSingleThreadExecutor();
    private ExecutorService executorPoolNTF = Executors.newSingleThreadExecutor();

    private static ThreadManager instance;
    private ThreadManager(){

    }


    public static synchronized ThreadManager getInstance(){
        if(instance == null){
            instance = new ThreadManager();
        }
        return instance;
    }

    public void executeAlarm(Runnable runnable){
        executorPool.execute(runnable);
    }

    public void executeNTF(Runnable runnable){
        executorPoolNTF.execute(runnable);
    }


}
