package unnamed;

import android.content.Context;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase;

import java.util.Objects;

/**
 * providerId selects what invoke returns. 0 is the shared database, 6 is a boxed int, and the
 * other ids build a new repository over one DAO. Unknown ids fall to the sent-cache case.
 */
public final class ServiceProvider implements NoArgFunction {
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
                Class<CallsAutoresponderDataBase> cls = CallsAutoresponderDataBase.class;
                DatabaseLock lock = CallsAutoresponderDataBase.workerPool;
                AppScope scope = application.scope;
                // Throws NullPointerException if the application scope is null, before any
                // database work.
                scope.getClass();
                Objects.toString(CallsAutoresponderDataBase.instance);
                CallsAutoresponderDataBase database = CallsAutoresponderDataBase.instance;
                // The build runs under the workerPool lock only when the static instance was null
                // at this read. Otherwise the stored instance is returned without locking.
                if (database == null) {
                    synchronized (lock) {
                        CallsAutoresponderApplication callsAutoresponderApplication = CallsAutoresponderApplication.instance;
                        DatabaseBuilder builder = CoroutineLauncher.databaseBuilder(ParentActivityResolver.applicationContextOf(application), cls, "autoresponses.db");
                        // All migrations and flags below must be set before build(), which is the
                        // only step that reads them.
                        builder.addMigration(ResultUtils.migration);
                        builder.addMigration(CoroutineLauncher.migration);
                        builder.addMigration(LiveDataConverter.migration);
                        builder.addMigration(JobFactory.migration);
                        builder.addMigration(CollectionUtils.migration);
                        builder.addMigration(SerializationUtils.migration);
                        builder.addMigration(sx2.migration);
                        builder.addMigration(MigrationHolder.migration);
                        builder.addMigration(BundleFactory.migration);
                        builder.addMigration(MigrationProvider.migration);
                        builder.addMigration(SdkUtils.migration);
                        builder.requireMigration = false;
                        builder.allowDestructiveMigrationOnDowngrade = true;
                        builder.allowDestructiveMigrationForAllTables = true;
                        // The callback receives the application scope and application. It is added
                        // before build() so the built database carries it.
                        DatabaseCallback callback = new DatabaseCallback(scope, application);
                        builder.callbacks.add(callback);
                        database = (CallsAutoresponderDataBase) builder.build();
                        // Stored statically so later calls take the fast path above.
                        CallsAutoresponderDataBase.instance = database;
                    }
                }
                return database;
            case 1:
                CallsAutoresponderApplication callsAutoresponderApplication2 = CallsAutoresponderApplication.instance;
                AppDatabaseService databaseService = application.getDatabase().appDatabaseService();
                return new AppDataRepository(application, databaseService);
            case 2:
                CallsAutoresponderApplication callsAutoresponderApplication4 = CallsAutoresponderApplication.instance;
                MessageDao messageDao = application.getDatabase().messageDao();
                return new MessageRepository(messageDao);
            case 3:
                CallsAutoresponderApplication callsAutoresponderApplication5 = CallsAutoresponderApplication.instance;
                // profileLimit is read once here as a Number. The repository gets the int at this
                // moment, not the holder.
                return new ProfilesRepository(((Number) application.profileLimit.getValue()).intValue(), application.getDatabase().profilesDao());
            case 4:
                CallsAutoresponderApplication callsAutoresponderApplication6 = CallsAutoresponderApplication.instance;
                AppContainerDao appContainerDao = application.getDatabase().appContainerDao();
                return new AppContainer(appContainerDao);
            case 5:
                CallsAutoresponderApplication callsAutoresponderApplication7 = CallsAutoresponderApplication.instance;
                int intValue = ((Number) application.profileLimit.getValue()).intValue();
                StatusDao statusDao = application.getDatabase().statusDao();
                return new StatusRepository(intValue, statusDao);
            case 6:
                CallsAutoresponderApplication callsAutoresponderApplication8 = CallsAutoresponderApplication.instance;
                // Boxed Integer 3 when AppConfig.hasKeywords is true, else 1.
                return AppConfig.hasKeywords(application) ? 3 : 1;
            case 7:
                CallsAutoresponderApplication callsAutoresponderApplication9 = CallsAutoresponderApplication.instance;
                return new TaskScheduler(application.getDatabase().taskDao());
            case 8:
                CallsAutoresponderApplication callsAutoresponderApplication10 = CallsAutoresponderApplication.instance;
                return new BlockListRepository(application.getDatabase().blockListDao());
            case 9:
                CallsAutoresponderApplication callsAutoresponderApplication11 = CallsAutoresponderApplication.instance;
                ContactDao contactDao = application.getDatabase().contactDao();
                InstanceCache lookupCache = ContactsHandler.lookupCache;
                Context applicationContext = application.getApplicationContext();
                // Throws NullPointerException if the application context is null, before the cache
                // lookup.
                applicationContext.getClass();
                ContactsHandler contactsHandler = lookupCache.get(applicationContext);
                return new ContactListsRepository(contactDao, contactsHandler);
            case 10:
                CallsAutoresponderApplication callsAutoresponderApplication13 = CallsAutoresponderApplication.instance;
                SplashScreenCompat dao = application.getDatabase().splashScreenDao();
                return new SplashScreenRepository(dao);
            // Covers id 11 and any other unhandled id.
            default:
                CallsAutoresponderApplication callsAutoresponderApplication14 = CallsAutoresponderApplication.instance;
                SentCacheDataSource dataBase = application.getDatabase().sentCacheDataSource();
                return new SentCacheRepository(dataBase);
        }
    }
}
