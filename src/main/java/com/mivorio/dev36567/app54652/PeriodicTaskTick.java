package com.mivorio.dev36567.app54652;

/**
 * One tick runs the owner's task, then schedules the next tick.
 */
final class PeriodicTaskTick implements Runnable {

    final PeriodicTask owner;

    PeriodicTaskTick(PeriodicTask owner){
        this.owner = owner;
    }

    @Override
    public final void run(){
        // With no task set, nothing runs and no further tick is scheduled.
        if(owner.task != null){
            owner.task.run();
            // reschedule the next tick, unless the task stopped its owner
            if(owner.running)
                owner.handler.postDelayed(owner.tickTask, owner.intervalMs);
        }
    }
}
