/*
 * Runs one deferred action picked by mode: mode 0 hands the tag and event to the Tracker instance,
 * and any other mode turns the event into a list and submits it to the ChannelRegistry instance.
 * Each step is skipped if its class is in CrashGuard's crashing set, and throwables go to
 * CrashGuard with that class instead of escaping run.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class BackgroundTask extends Object implements Runnable {

	public final int mode;

	public final String tag;

	public final Event event;

	public BackgroundTask(String tag, Event event, int mode) {
		this.mode = mode;
		this.tag = tag;
		this.event = event;
	}

	@Override
	public final void run() {
		switch (this.mode) {
        case 0:
        	// classes that have already crashed are skipped
        	if (!CrashGuard.crashingClasses.contains(Tracker.class)) {
        		try {
        			Tracker.instance.track(this.tag, this.event);
        		} catch (Throwable e) {
        			CrashGuard.handleThrowable(e, Tracker.class);
        		}
        	}
        	break;
        	
        default:
        	Set crashingClasses = CrashGuard.crashingClasses;
        	if (!crashingClasses.contains(ChannelDispatcher.class)) {
        		try {
        			// A throwable from this conversion is reported under ChannelDispatcher, while
        			// one from submit is reported under ChannelRegistry.
        			List channelName = Converter.toList(this.event);
        			ChannelRegistry registry = ChannelRegistry.instance;
        			if (!crashingClasses.contains(ChannelRegistry.class)) {
        				try {
        					ChannelRegistry.instance.submit(this.tag, 2, channelName);
        				} catch (Throwable e) {
        					CrashGuard.handleThrowable(e, ChannelRegistry.class);
        				}
        			}
        		} catch (Throwable e) {
        			CrashGuard.handleThrowable(e, ChannelDispatcher.class);
        		}
        	}
            break;
		} 
	}
}
