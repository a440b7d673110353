/*
 * Runs one of twenty fixed actions on a stored target object, picked by an integer type code, so
 * one NoArgFunction class can serve as many small callbacks. The constructor fixes the target and
 * the type, and invoke() casts the target to the class that case expects. It returns that case's
 * result, the shared UnitResult.INSTANCE for actions run only for their effects, or null. The
 * cases build permission dialogs and database helpers, handle back presses, and enqueue or
 * reschedule background work.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.view.LayoutInflater;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;
import com.zalneren.callsautoresponder.screen.GroupChooser;
import com.zalneren.callsautoresponder.screen.Help;
import com.zalneren.callsautoresponder.screen.PersonalizedContactList;
import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class ActionDispatcher implements NoArgFunction {
   /**
    * Picks the branch in invoke(). Values 0 to 19 each have their own case; every other value,
    * negatives included, goes to the default, which expects a Worker.
    */
   public final int type;
   /**
    * Must be an instance of the class the chosen case casts to, or invoke() fails with a
    * ClassCastException.
    */
   public final Object target;

   public ActionDispatcher(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      try {
         int type = this.type;
         UnitResult unit = UnitResult.INSTANCE;
         Object target = this.target;
         switch (type) {
            case 0: {
               AuthMethodPickerActivity activity = (AuthMethodPickerActivity)target;
               int pickerState = AuthMethodPickerActivity.O;
               // Builds a new listener bound to the activity on every call, so the caller never
               // gets a shared one.
               return new AuthPickerListener(activity);
            }
            case 1:
               ((androidx.fragment.app.o)target).reportFullyDrawn();
               return null;
            case 2:
               // Passes the SQLite name ":memory:" to the factory in place of a file path.
               return ((DatabaseFactory)target).createFromFile(":memory:");
            case 3: {
               ContactsPickerActivity activity = (ContactsPickerActivity)target;
               int requestCode = ContactsPickerActivity.REQUEST_CODE;
               // Builds the dialog and returns it without showing it. The accept and cancel
               // buttons get listeners of types 0 and 1 on the same activity.
               DialogBuilder builder = new DialogBuilder(activity);
               builder.setTitle(R.string.permission_required);
               LayoutInflater layoutInflater = activity.getLayoutInflater();
               Resources resources = activity.getResources();
               DialogViews.applyPermissionMessage(builder, layoutInflater, resources, R.string.need_read_contacts_permissions_title1,
                     R.string.need_read_contacts_permissions_desc1);
               builder.setPositiveButton(R.string.btn_accept, new ContactsPermissionClickListener(activity, 0));
               builder.setNegativeButton(R.string.btn_cancel, new ContactsPermissionClickListener(activity, 1));
               return builder.create();
            }
            case 4:
               ((PeriodicTaskRunner)target).jobHolder = null;
               return unit;
            case 5: {
               SQLiteHelperConfig config = (SQLiteHelperConfig)target;
               String name = config.name;
               SQLiteOpenHelper helper;
               // Databases may be kept in the no-backup directory
               if (name != null && config.useNoBackupDirectory) {
                  File noBackupFilesDir = config.context.getNoBackupFilesDir();
                  // requireNonNull makes a null no-backup directory fail here with a
                  // NullPointerException instead of inside File.
                  File file = new File(Objects.requireNonNull(noBackupFilesDir), name);
                  String absolutePath = file.getAbsolutePath();
                  // Both branches build the same helper with a TypedAction(14). Only the name
                  // differs: here it is an absolute path under the no-backup directory, and below
                  // it is config.name unchanged, which may be null.
                  helper = new DatabaseOpenHelper(config.context, absolutePath, new TypedAction(14), config.callback, config.allowDataLossOnRecovery);
               } else {
                  helper = new DatabaseOpenHelper(config.context, config.name, new TypedAction(14), config.callback, config.allowDataLossOnRecovery);
               }
               // Applied after construction, so the write-ahead setting holds on whichever branch
               // was taken.
               helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
               return helper;
            }
            case 6: {
               GroupChooser chooser = (GroupChooser)target;
               int requestCode = GroupChooser.REQUEST_CODE;
               // Same dialog as case 3, but for GroupChooser, whose listeners use types 1 and 2.
               DialogBuilder builder = new DialogBuilder(chooser);
               builder.setTitle(R.string.permission_required);
               LayoutInflater layoutInflater = chooser.getLayoutInflater();
               Resources resources = chooser.getResources();
               DialogViews.applyPermissionMessage(builder, layoutInflater, resources, R.string.need_read_contacts_permissions_title1,
                     R.string.need_read_contacts_permissions_desc1);
               builder.setPositiveButton(R.string.btn_accept, new GroupChooserPermissionClickListener(chooser, 1));
               builder.setNegativeButton(R.string.btn_cancel, new GroupChooserPermissionClickListener(chooser, 2));
               return builder.create();
            }
            case 7: {
               Help help = (Help)target;
               // Back on the first page closes the screen, otherwise goes one page back
               if (((ViewPager2)help.binding.pagerView).getCurrentItem() == 0) {
                  help.finish();
               } else {
                  ViewPager2 pager = (ViewPager2)help.binding.pagerView;
                  pager.setCurrentItem(pager.getCurrentItem() - 1);
               }
               return unit;
            }
            case 8: {
               SqlDatabase database = ((DatabaseHolder)target).database;
               // Gives true when the database is closed or inside a transaction, and false only
               // when it is open with no transaction running.
               return database.isOpen() && !database.inTransaction() ? false : true;
            }
            case 9:
               ((NoArgFunction)target).invoke();
               return unit;
            case 10: {
               DeferredCall call = (DeferredCall)target;
               return call.handler.handle(call.argument);
            }
            case 11: {
               PersonalizedContactList list = (PersonalizedContactList)target;
               // In edit mode, back only leaves edit mode and keeps the screen; otherwise it
               // closes the screen. Case 13 follows the same rule.
               if (list.editMode) {
                  list.setEditMode(false);
               } else {
                  list.finish();
               }
               return unit;
            }
            case 12: {
               // Each call gives a new random UUID, returned as a 36-character string.
               UUID uuid = UUID.randomUUID();
               String id = uuid.toString();
               return id;
            }
            case 13: {
               ReportsDetailList list = (ReportsDetailList)target;
               if (list.editMode) {
                  list.setEditMode(false);
               } else {
                  list.finish();
               }
               return unit;
            }
            case 14:
               // Any checked exception from call() leaves invoke() unwrapped, through the catch
               // below.
               return ((Callable)target).call();
            case 15:
               ((Runnable)target).run();
               return unit;
            case 16:
               return RequestResolver.resolve((PendingRequest)target);
            case 17: {
               HasLifecycle owner = (LifecycleHolder)target;
               // The observer holds the same owner, with observer type 0.
               owner.getLifecycle().addObserver(new LifecycleObserverAction(owner, 0));
               return unit;
            }
            case 18: {
               ContinuationGraph continuation = (ContinuationGraph)target;
               int flags = EnqueueRunner.FLAGS;
               WorkManagerData manager = continuation.manager;
               // Works on a copy, so the checks below never change the continuation's own id list.
               HashSet ids = new HashSet<>();
               ids.addAll(continuation.workIds);
               HashSet prerequisites = ContinuationGraph.collectPrerequisites(continuation);
               Iterator iterator = ids.iterator();
               // A continuation has cycles when one of its own ids is also a prerequisite
               boolean hasCycles = true;
               // Scans the ids; the first one found among the prerequisites ends the loop with
               // hasCycles still true. For example, workIds {a} with prerequisites {a} is a cycle,
               // while prerequisites {b} lets the iterator run out and clears the flag.
               do {
                  if (!iterator.hasNext()) {
                     ids.removeAll(continuation.workIds);
                     hasCycles = false;
                     break;
                  }
               } while (!prerequisites.contains(iterator.next()));

               UnitResult result = null;
               if (!hasCycles) {
                  WorkDatabase database = manager.database;
                  WorkConfiguration configuration = manager.configuration;
                  // c(), t() and g() enclose the validation and the insert. g() sits in finally,
                  // so it runs even when validate or addToDatabase throws; t() is reached only
                  // when both succeed.
                  database.c();
                  boolean needsScheduling;
                  try {
                     ContinuationValidator.validate(database, configuration, continuation);
                     needsScheduling = EnqueueRunner.addToDatabase(continuation);
                     database.t();
                  } finally {
                     database.g();
                  }
                  // The schedulers run only when addToDatabase reports that something needs
                  // scheduling, and only after the database block has ended.
                  if (needsScheduling) {
                     SchedulerHelper.schedule(configuration, manager.database, manager.schedulers);
                  }
                  result = unit;
               } else {
                  // result stays null here, so invoke() returns null if this call returns instead
                  // of throwing.
                  ErrorHelper.fail("WorkContinuation has cycles (", continuation, ")");
               }
               return result;
            }
            case 19: {
               WorkManagerData manager = (WorkManagerData)target;
               WorkDatabase database = manager.database;
               Context context = manager.context;
               int idOffset = JobSchedulerHelper.ID_OFFSET;
               // From API 34, every job in the namespaced scheduler is cancelled first. The loop
               // below then cancels, one by one, each pending job the helper lists for the plain
               // JobScheduler.
               if (Build.VERSION.SDK_INT >= 34) {
                  NamespacedJobScheduler.get(context).cancelAll();
               }
               JobScheduler scheduler = (JobScheduler)context.getSystemService("jobscheduler");
               ArrayList jobs = JobSchedulerHelper.getPendingJobs(context, scheduler);
               // A null or empty list skips the cancelling.
               if (jobs != null && !jobs.isEmpty()) {
                  int size = jobs.size();
                  int i = 0;
                  while (i < size) {
                     Object job = jobs.get(i);
                     i++;
                     JobSchedulerHelper.cancelJob(scheduler, ((JobInfo)job).getId());
                  }
               }
               ((Number)DbUtils.performQuery(database.A().a, false, true, new QueryAction(17))).intValue();
               // Runs after the cancellations, so the jobs it schedules are not among those
               // cancelled above.
               SchedulerHelper.schedule(manager.configuration, database, manager.schedulers);
               return unit;
            }
            default:
               // Every type outside 0 to 19 ends here and returns the worker's c() result.
               return ((Worker)target).c();
         }
      } catch (Throwable thrown) {
         // rethrow never returns normally. The throw keyword only satisfies the compiler, and the
         // caught Throwable itself propagates.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions from Callable.call() without wrapping them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so nothing is checked at runtime and an undeclared
      // checked exception escapes as is.
      throw (T) thrown;
   }
}
