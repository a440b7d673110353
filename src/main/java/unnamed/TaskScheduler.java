package unnamed;

public final class TaskScheduler {
    /**
     * Stores the next on/off times of a profile, synchronously.
     */
    public final void schedule(ActiveProfilesNextTimeData data) {
        TaskHost host = this.taskHost;
        host.getClass();
        host.insert(data);
    }

    /**
     * Removes the stored next times of the profile with this id, synchronously.
     */
    public final void scheduleDelayed(long value) {
        taskHost.deleteByProfileId(value);
    }

    public final TaskHost taskHost;

    public TaskScheduler(TaskHost taskHost) {
        taskHost.getClass();
        this.taskHost = taskHost;
    }
}
