package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.zalneren.callsautoresponder.screen.EditResponderStatus;
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Several unrelated coroutine bodies share this class. state picks the body in create, invoke and
 * invokeSuspend, and arg and value mean different things for each state. Launched as a suspend
 * block (scope, completion); no body suspends, so each returns its result at once.
 */
public final class MultiStateCoroutine implements Function2<Object, Object, Object> {
   // Selects which coroutine body this instance runs.
   public final int state;
   public final Object arg;
   public Object value;

   public MultiStateCoroutine(EditResponderStatus status, String query, Continuation continuation) {
      this.state = 2;
      this.arg = status;
      this.value = query;
   }

   public final MultiStateCoroutine create(Object obj, Continuation continuation) {
      int state = this.state;
      Object arg = this.arg;
      switch(state) {
         case 0:
            return (new MultiStateCoroutine((String)this.value, (PromoCodeViewModel)arg, continuation, 0));
         case 2:
            return (new MultiStateCoroutine((EditResponderStatus)arg, (String)this.value, continuation));
         default:
            return (new MultiStateCoroutine((ItemGroup)this.value, (StatusDetailsViewModel)arg, continuation, 7));
      }
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int state = this.state;
      Unit unit = Unit.INSTANCE;
      switch(state) {
         case 0:
            ((MultiStateCoroutine)create(p1, (Continuation)p2)).invokeSuspend(unit);
            return (unit);
         case 2:
            return (((MultiStateCoroutine)create(p1, (Continuation)p2)).invokeSuspend(unit));
         default:
            ((MultiStateCoroutine)create(p1, (Continuation)p2)).invokeSuspend(unit);
            return (unit);
      }
   }

   public final Object invokeSuspend(Object obj) {
      try {
         Unit unit;
         int state = this.state;
         boolean z = true;
         unit = Unit.INSTANCE;
         Object arg = this.arg;
         switch(state) {
            case 0: {
               ResultKt.throwOnFailure(obj);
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
                  // The file is opened for writing through the content resolver, so fileUri may be
                  // a content URI. A null descriptor is passed on as a null fd.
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

                     // Each row becomes one line: the date text, a space and the column 1 text.
                     // The builder is cleared after every write, so it holds at most one row.
                     while(cursor.moveToNext()) {
                        long timeStamp = cursor.getLong(0);
                        sb.append(new Date(timeStamp).toString());
                        sb.append(" ");
                        sb.append(cursor.getString(1));
                        Properties properties = AppConfig.properties;
                        sb.append("\n");
                        byte[] bytes = sb.toString().getBytes(kotlin.text.Charsets.UTF_8);
                        fileOutputStream.write(bytes);
                        sb.delete(0, sb.length());
                     }
                  } else {
                     Logger2.error("LogsRepository", "flashDbToFile Cursor is NULL");
                  }

                  // A null cursor still ends as DONE, so an empty file is reported as success.
                  completionState = CompletionState.DONE;
               } catch (Exception e) {
                  Logger2.error("LogsRepository", "flashDbToFile exception:" + e.getMessage());
                  completionState = CompletionState.ERROR;
               } finally {
                  // Resources close in reverse order of opening, even after an error. An exception
                  // thrown while closing leaves this body before the event below is emitted.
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

               flow.i(new CompletionEvent(completionState));
               return (unit);
            }
            case 2: {
               ResultKt.throwOnFailure(obj);
               EditResponderStatus status = (EditResponderStatus)arg;
               int defaultIndex = EditResponderStatus.DEFAULT_INDEX;
               Object viewModel = status.getStatusViewModel();
               String query = (String)this.value;
               query.getClass();
               Boolean result = ((StatusDetailsViewModel)viewModel).isStatusNameTaken(query);
               // A null query result fails here with NullPointerException.
               result.getClass();
               return (result);
            }
            default: {
               ResultKt.throwOnFailure(obj);
               Logger2.debug("StatusDetailsViewModel", "");
               Number cnt = ((ItemGroup)this.value).header.id;
               // No event is emitted for a status without an id.
               if (cnt != null) {
                  StatusDetailsViewModel viewModel = (StatusDetailsViewModel)arg;
                  int idValue = cnt.intValue();
                  viewModel.selectStatus(idValue);
               }

               return (unit);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public MultiStateCoroutine(Object displayTextColorProvider, Continuation continuation, int n) {
      this.state = n;
      this.arg = displayTextColorProvider;
   }

   public MultiStateCoroutine(Object nameResolverProvider, Object owner, Continuation continuation, int n) {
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
