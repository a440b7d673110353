package unnamed;

import androidx.room.Room;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase;
import com.zalneren.callsautoresponder.db.repository.BlockListRepository;
import com.zalneren.callsautoresponder.db.repository.ContactListsRepository;
import com.zalneren.callsautoresponder.db.repository.SendingMessagesRepository;
import com.zalneren.callsautoresponder.db.repository.MessageRepository;
import com.zalneren.callsautoresponder.db.repository.ProfilesRepository;
import com.zalneren.callsautoresponder.db.repository.StatusesRepository;

import kotlin.jvm.functions.Function0;

/**
 * providerId selects what invoke returns. 0 is the shared database, 6 is a boxed int, and the
 * other ids build a new repository over one DAO. Unknown ids fall to the sent-cache case.
 * Ids 4 and 10 (logs and one more repository) are not built yet.
 */
public final class ServiceProvider implements Function0<Object> {
    public final CallsAutoresponderApplication application;
    public final int providerId;

    public ServiceProvider(CallsAutoresponderApplication callsAutoresponderApplication, int i) {
        this.providerId = i;
        this.application = callsAutoresponderApplication;
    }

    @Override
    public final Object invoke() {
        switch (providerId) {
            case 0:
                CallsAutoresponderDataBase database = CallsAutoresponderDataBase.instance;
                // The build runs under the workerPool lock only when the static instance was null
                // at this read. Otherwise the stored instance is returned without locking.
                if (database == null) {
                    synchronized (CallsAutoresponderDataBase.workerPool) {
                        database = CallsAutoresponderDataBase.instance;
                        if (database == null) {
                        // The migrations of earlier schema versions are not in the code: an older
                        // file is rebuilt empty, as the destructive fallback allows.
                        database = Room.databaseBuilder(application.getApplicationContext(), CallsAutoresponderDataBase.class, "autoresponses.db")
                                .fallbackToDestructiveMigration()
                                // the older list screens (ReplayStatusListsEditor) count rows on the main thread
                                .allowMainThreadQueries()
                                .fallbackToDestructiveMigrationOnDowngrade()
                                // It is added before build() so the built database carries it.
                                .addCallback(new DatabaseCallback(application.scope, application))
                                .build();
                        // Stored statically so later calls take the fast path above.
                        CallsAutoresponderDataBase.instance = database;
                        }
                    }
                }
                return database;
            case 2:
                MessageDao messageDao = application.getDatabase().messageDao();
                return new MessageRepository(messageDao);
            case 3:
                // profileLimit is read once here as a Number. The repository gets the int at this
                // moment, not the holder.
                return new ProfilesRepository(((Number) application.profileLimit.getValue()).intValue(), application.getDatabase().profilesDao());
            case 5:
                int intValue = ((Number) application.profileLimit.getValue()).intValue();
                StatusesDao statusDao = application.getDatabase().statusDao();
                return new StatusesRepository(application, intValue, statusDao);
            case 6:
                // Boxed Integer 3 when AppConfig.hasKeywords is true, else 1.
                return AppConfig.hasKeywords(application) ? 3 : 1;
            case 7:
                return new TaskScheduler(application.getDatabase().taskDao());
            case 8:
                return new BlockListRepository(application.getDatabase().blockListDao());
            case 1:
                return new SendingMessagesRepository(application.getDatabase().sendingMessagesDao());
            case 9:
                return new ContactListsRepository(application.getDatabase().contactListDao(),
                        ContactsHandler.lookupCache.getContactsHandler(application));
            // Covers id 11 and any other unhandled id.
            default:
                SentCacheDataSource dataBase = application.getDatabase().sentCacheDataSource();
                return new SentCacheRepository(dataBase);
        }
    }
}
