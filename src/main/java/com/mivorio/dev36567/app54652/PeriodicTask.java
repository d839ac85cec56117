/*
 * Runs a task every intervalMs milliseconds on a Handler, through a PeriodicTaskTick that reposts
 * itself while running stays true.
 */
package com.mivorio.dev36567.app54652;

import android.os.Handler;

public final class PeriodicTask {

    Handler handler;
    int intervalMs = 500;
    Runnable task;
    Runnable tickTask;
    boolean running;

    public PeriodicTask(Runnable task){
        if(task != null){
            this.task = task;
            this.tickTask = new PeriodicTaskTick(this);
        }
        // The no-argument Handler binds to the current thread's Looper, so construction must
        // happen on a looper thread.
        handler = new android.os.Handler();
    }

    public final void start(){
        if(!running){
            handler.postDelayed(tickTask, intervalMs);
            running = true;
        }
    }

    public final void stop(){
        handler.removeCallbacks(tickTask);
        running = false;
    }
}
