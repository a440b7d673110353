package unnamed;

public final class TaskScheduler {
    /**
     * Runs the block synchronously on the database. getClass throws if the block returned null.
     */
    public final void schedule(ActiveProfilesNextTimeData data) {
        TaskHost host = this.taskHost;
        host.getClass();
        ((Long) WorkManagerImpl.performBlocking((AppDatabase) host.database, false, true,
                new ScheduleBlock(0, host, data))).getClass();
    }

    /**
     * The block's result is discarded.
     */
    public final void scheduleDelayed(long value) {
        WorkManagerImpl.performBlocking((AppDatabase) taskHost.database, false, true,
                new ScheduleDelayedBlock(0, value));
    }

    public final TaskHost taskHost;

    public TaskScheduler(TaskHost taskHost) {
        taskHost.getClass();
        this.taskHost = taskHost;
    }
}
