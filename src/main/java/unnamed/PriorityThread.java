/*
 * Thread that lowers its own priority to the Android background level (10) before running its
 * task.
 */
package unnamed;

public final class PriorityThread extends Thread {
    public PriorityThread(Runnable runnable, String str) {
        super(runnable, str);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // Set inside run so it applies to this new thread, not to the thread that created it.
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
