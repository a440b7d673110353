package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase;
import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Fills a newly created database with what the default-profile code reads: one status with its
 * reply message, and the default profile (manual, is_default = 1) for it. The rows are inserted
 * through the app's DAOs on the given scope.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {
    public final CoroutineScope scope;
    public final CallsAutoresponderApplication application;

    public DatabaseCallback(CoroutineScope scope, CallsAutoresponderApplication application) {
        this.scope = scope;
        this.application = application;
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
            CallsAutoresponderDataBase database = application.getDatabase();
            MessageEntity message = new MessageEntity(null, 1, application.getString(R.string.default_status_message), -1);
            StatusEntity status = new StatusEntity(null, 1, application.getString(R.string.default_status_name));
            status.messageId = (int) database.messageDao().insertMessage(message);
            status.respondToSms = 1;
            int statusId = (int) database.statusDao().insert(status);
            database.profilesDao().insert(new ProfilerEntity(null, statusId, 1, 0, 0, null, null, null, null,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, null));
            return Unit.INSTANCE;
        });
    }
}
