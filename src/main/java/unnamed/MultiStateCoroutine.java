/*
 * Holds eight unrelated coroutine bodies in one suspend-lambda class, chosen by state 0 to 7.
 * create makes a fresh instance with the same state for a new continuation. invoke builds that
 * instance and runs invokeSuspend with the unit value. invokeSuspend runs the chosen body:
 * flushing stored logs to a file URI, comparing entry versions, querying statuses, reacting to a
 * lifecycle, launching and awaiting a block, checking key names, or emitting a status event. arg
 * and value carry each body's inputs. For states 1, 3, 4, 5 and 6, value is the receiver passed to
 * create.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.zalneren.callsautoresponder.screen.EditResponderStatus;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public final class MultiStateCoroutine extends bd2 implements xq0 {
   // Selects which coroutine body this instance runs.
   public final int state;
   /**
    * Holds the captured input for each state: a view model, an entry, a lifecycle owner, a block
    * or a key set.
    */
   public final Object arg;
   /**
    * Holds the file URI, query or details state set by the constructor (states 0, 2, 7), or the
    * receiver set in create.
    */
   public Object value;

   public MultiStateCoroutine(EditResponderStatus status, String query, Continuation2 continuation) {
      super(2, continuation);
      this.state = 2;
      this.arg = status;
      this.value = query;
   }

   @Override
   public final Continuation2 create(Object obj, Continuation2 continuation) {
      // Each branch rebuilds with the same constructor shape the state was made with, so arg and
      // value keep their types.
      int state = this.state;
      Object arg = this.arg;
      switch(state) {
         case 0:
            return (new MultiStateCoroutine((String)this.value, (PromoCodeViewModel)arg, continuation, 0));
         case 1: {
            MultiStateCoroutine continuation2 = new MultiStateCoroutine((TimedEntry)arg, continuation, 1);
            continuation2.value = obj;
            return (continuation2);
         }
         case 2:
            return (new MultiStateCoroutine((EditResponderStatus)arg, (String)this.value, continuation));
         case 3: {
            MultiStateCoroutine continuation2 = new MultiStateCoroutine((g51)arg, continuation, 3);
            continuation2.value = obj;
            return (continuation2);
         }
         case 4: {
            MultiStateCoroutine continuation2 = new MultiStateCoroutine((BlockRunner)arg, continuation, 4);
            continuation2.value = obj;
            return (continuation2);
         }
         case 5: {
            MultiStateCoroutine continuation2 = new MultiStateCoroutine((xq0)arg, continuation, 5);
            continuation2.value = obj;
            return (continuation2);
         }
         case 6: {
            MultiStateCoroutine continuation2 = new MultiStateCoroutine((Set)arg, continuation, 6);
            continuation2.value = obj;
            return (continuation2);
         }
         default:
            return (new MultiStateCoroutine((StatusDetailsState)this.value, (ResponderStatusViewModel)arg, continuation, 7));
      }
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int state = this.state;
      mj2 unit = mj2.a;
      // States 0, 3 and 7 drop the body's result and return unit. The others return whatever
      // invokeSuspend produced.
      switch(state) {
         case 0:
            ((MultiStateCoroutine)create((l00)p1, (Continuation2)p2)).invokeSuspend(unit);
            return (unit);
         case 1:
            return (((MultiStateCoroutine)create((TimedEntry)p1, (Continuation2)p2)).invokeSuspend(unit));
         case 2:
            return (((MultiStateCoroutine)create((l00)p1, (Continuation2)p2)).invokeSuspend(unit));
         case 3:
            ((MultiStateCoroutine)create((l00)p1, (Continuation2)p2)).invokeSuspend(unit);
            return (unit);
         case 4:
            ((MultiStateCoroutine)create((l00)p1, (Continuation2)p2)).invokeSuspend(unit);
            throw null;
         case 5:
            return (((MultiStateCoroutine)create((l00)p1, (Continuation2)p2)).invokeSuspend(unit));
         case 6:
            return (((MultiStateCoroutine)create((SqlWriter)p1, (Continuation2)p2)).invokeSuspend(unit));
         default:
            ((MultiStateCoroutine)create((l00)p1, (Continuation2)p2)).invokeSuspend(unit);
            return (unit);
      }
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      try {
         mj2 unit;
         int state = this.state;
         boolean z = true;
         unit = mj2.a;
         Object arg = this.arg;
         switch(state) {
            case 0: {
               // Every body first rethrows a failure passed in obj before doing anything else.
               ResultUtils.throwOnFailure(obj);
               String fileUri = (String)this.value;
               Logger2.debug("PromoCodeViewModel", "flushLogToFile fileUri:".concat(fileUri));
               PromoCodeViewModel viewModel = (PromoCodeViewModel)arg;
               kf1 flow = viewModel.flushStatus;
               LogsRepository logRepository = viewModel.logsRepository;
               logRepository.getClass();
               Logger2.debug("LogsRepository", "flashDbToFile filePath:#".concat(fileUri));
               ParcelFileDescriptor parcelFileDescriptor = null;
               FileOutputStream fileOutputStream = null;
               Cursor cursor = null;
               CompletionState completionState;
               try {
                  // A null descriptor gives a null fd. FileOutputStream then throws
                  // NullPointerException, which the catch below turns into ERROR.
                  parcelFileDescriptor = logRepository.context.getContentResolver().openFileDescriptor(Uri.parse(fileUri), "w");
                  FileDescriptor fd;
                  if (parcelFileDescriptor != null) {
                     fd = parcelFileDescriptor.getFileDescriptor();
                  } else {
                     fd = null;
                  }

                  fileOutputStream = new FileOutputStream(fd);
                  cursor = logRepository.logsDao.getLogsCursor();
                  if (cursor != null) {
                     StringBuilder sb = new StringBuilder();

                     // Column 0 is read as epoch milliseconds and column 1 as the text. Each row
                     // becomes one line, "date text\n", written straight away.
                     while(cursor.moveToNext()) {
                        long timeStamp = cursor.getLong(0);
                        sb.append(new Date(timeStamp).toString());
                        sb.append(" ");
                        sb.append(cursor.getString(1));
                        Properties properties = AppConfig.properties;
                        sb.append("\n");
                        byte[] bytes = sb.toString().getBytes(cr.a);
                        fileOutputStream.write(bytes);
                        // The builder is cleared after each row, so one buffer is reused and
                        // memory does not grow with the row count.
                        sb.delete(0, sb.length());
                     }
                  } else {
                     // A null cursor still ends as DONE, with an empty file.
                     Logger2.error("LogsRepository", "flashDbToFile Cursor is NULL");
                  }

                  completionState = CompletionState.DONE;
               } catch (Exception e) {
                  Logger2.error("LogsRepository", "flashDbToFile exception:" + e.getMessage());
                  completionState = CompletionState.ERROR;
               } finally {
                  if (cursor != null) {
                     cursor.close();
                  }

                  if (fileOutputStream != null) {
                     fileOutputStream.close();
                  }

                  if (parcelFileDescriptor != null) {
                     parcelFileDescriptor.close();
                  }
               }

               // The result is emitted only after every resource is closed.
               flow.i(new CompletionEvent(completionState));
               return (unit);
            }
            case 1: {
               ResultUtils.throwOnFailure(obj);
               TimedEntry entry = (TimedEntry)this.value;
               // For example, an ExpiringEntry with version 3 against arg version 5 gives true. A
               // plain TimedEntry gives false whatever its version.
               z = (entry instanceof ExpiringEntry) && entry.version <= ((TimedEntry)arg).version;
               return (Boolean.valueOf(z));
            }
            case 2: {
               ResultUtils.throwOnFailure(obj);
               EditResponderStatus status = (EditResponderStatus)arg;
               int defaultIndex = EditResponderStatus.DEFAULT_INDEX;
               Object viewModel = status.getStatusViewModel();
               String query = (String)this.value;
               query.getClass();
               StatusStore namesStore = ((ResponderStatusViewModel)viewModel).store;
               namesStore.getClass();
               // The query is wrapped in a StatusPredicate with mode 4 and run against the store's
               // database. The Boolean result is returned as is.
               Boolean result = (Boolean)f50.v((AppDatabase)namesStore.dbRef.db, true, false, new StatusPredicate(query, 4));
               result.getClass();
               return (result);
            }
            case 3: {
               ResultUtils.throwOnFailure(obj);
               l00 scope = (l00)this.value;
               g51 owner = (g51)arg;
               d51 lifecycle = owner.a;
               // When the lifecycle has reached at least INITIALIZED, the owner is handed to it.
               // Otherwise the scope's registered FlowStateRef, if there is one, is cancelled.
               if (((p51)lifecycle).i.compareTo(LifecycleState.INITIALIZED) >= 0) {
                  lifecycle.a(owner);
               } else {
                  FlowStateRef stateRef = (FlowStateRef)scope.getCoroutineContext().get(ChannelRegistry.KEY);
                  if (stateRef != null) {
                     stateRef.cancel(null);
                  }
               }
               return (unit);
            }
            case 4: {
               ResultUtils.throwOnFailure(obj);
               l00 lifecycleScope = (l00)this.value;
               throw null;
            }
            case 5: {
               ResultUtils.throwOnFailure(obj);
               // The delegate comes from the receiver scope's context. The getClass call fails
               // fast when no element is registered under DispatcherKey.
               zz element = ((l00)this.value).getCoroutineContext().get(DispatcherKey.KEY);
               element.getClass();
               d00 delegate = (d00)element;
               c21 deferred = ResultUtils.newDeferred();
               xq0 block = (xq0)arg;
               xl continuation = new xl(deferred, block, null, 16);
               // UNDISPATCHED start runs the block on the current thread up to its first
               // suspension.
               CursorUtil.launch(DispatcherSource.INSTANCE, delegate, CoroutineStartMode.UNDISPATCHED, continuation);

               while(true) {
                  // If the deferred's D() check is still false after launch, the thread blocks on
                  // the delegate until the SuspendBlock finishes. Otherwise the value is taken
                  // directly with s().
                  if (!deferred.D()) {
                     try {
                        if (false) {
                           throw new InterruptedException();
                        }

                        Object blockResult = CursorUtil.runBlocking(delegate, new SuspendBlock(deferred, null, 6));
                        return (blockResult);
                     } catch (InterruptedException e) {
                        continue;
                     }
                  }

                  Object deferredResult = deferred.s();
                  return (deferredResult);
               }
            }
            case 6: {
               ResultUtils.throwOnFailure(obj);
               // Gathers the name of every key in the writer's map. The list is sized by
               // sizeOrDefault as a capacity hint only.
               Iterable keySet = ((SqlWriter)this.value).asMap().keySet();
               int size = CollectionUtils.sizeOrDefault(keySet, 10);
               ArrayList list = new ArrayList<>(size);
               Iterator keysIterator = keySet.iterator();

               while(keysIterator.hasNext()) {
                  list.add(((KeyItem)keysIterator.next()).name);
               }

               Set set = (Set)arg;
               // ALL_KEYS returns true straight away. Otherwise the result is true only when some
               // name in the set is missing from the collected names.
               if (set != SetHolder.ALL_KEYS) {
                  checkKeys: {
                     // An empty set skips the check and gives false.
                     if (set == null || !set.isEmpty()) {
                        Iterator it = set.iterator();

                        do {
                           if (!it.hasNext()) {
                              break checkKeys;
                           }
                        } while (list.contains((String)it.next()));

                        return (Boolean.valueOf(z));
                     }
                  }

                  z = false;
               }

               return (Boolean.valueOf(z));
            }
            default: {
               ResultUtils.throwOnFailure(obj);
               Logger2.debug("StatusDetailsViewModel", "");
               // A status with no id emits nothing. Otherwise its id, as an int, is sent as a
               // StatusEvent.
               Number cnt = ((StatusDetailsState)this.value).status.id;
               if (cnt != null) {
                  ResponderStatusViewModel viewModel = (ResponderStatusViewModel)arg;
                  int idValue = cnt.intValue();
                  viewModel.statusEvents.i(new StatusEvent(idValue));
               }

               return (unit);
            }
         }
      } catch (Throwable thrown) {
         // Checked exceptions, such as IOException from close, leave without being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * value stays null until create assigns the receiver.
    */
   public MultiStateCoroutine(Object displayTextColorProvider, Continuation2 continuation, int n) {
      super(2, continuation);
      this.state = n;
      this.arg = displayTextColorProvider;
   }

   /**
    * Used for states 0 and 7, where value comes from the caller instead of create.
    */
   public MultiStateCoroutine(Object nameResolverProvider, bn2 owner, Continuation2 continuation, int n) {
      super(2, continuation);
      this.state = n;
      this.value = nameResolverProvider;
      this.arg = owner;
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
