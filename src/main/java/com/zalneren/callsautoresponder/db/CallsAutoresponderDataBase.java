/*
 * Declares the Room schema at version 13 over ten entity tables, with DateConverter for the column
 * types it converts. Room generates the bodies of the ten abstract DAO getters. A volatile static
 * slot and a shared lock object sit beside the schema, and checkpoint moves the write-ahead log
 * into the main file.
 */
package com.zalneren.callsautoresponder.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import unnamed.ActiveProfilesNextTimeData;
import unnamed.BlockListDao;
import unnamed.BlockListData;
import unnamed.ContactItem;
import unnamed.ContactListDao;
import unnamed.CurrentWorkingProfile;
import unnamed.DetailsLogRecord;
import unnamed.MessageDao;
import unnamed.MessageEntity;
import unnamed.ProfilerEntity;
import unnamed.ProfilesDao;
import unnamed.SentCacheData;
import unnamed.SendingMessagesDao;
import unnamed.SentCacheDataSource;
import unnamed.StatusEntity;
import unnamed.StatusesDao;
import unnamed.TaskHost;

/**
 * The app's Room database, file autoresponses.db (also called AppDatabase). ServiceProvider builds
 * the single instance.
 */
@Database(entities = {ProfilerEntity.class, StatusEntity.class, MessageEntity.class, BlockListData.class,
        ContactItem.class, DetailsLogRecord.class, SentCacheData.class, ActiveProfilesNextTimeData.class,
        CurrentWorkingProfile.class, unnamed.LogEntry.class}, version = 13, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class CallsAutoresponderDataBase extends RoomDatabase {
    // Volatile, so a value written by one thread is seen by the others without taking a lock.
    public static volatile CallsAutoresponderDataBase instance;
    public static final Object workerPool = new Object();

    public abstract ProfilesDao profilesDao();

    public abstract StatusesDao statusDao();

    public abstract MessageDao messageDao();

    public abstract BlockListDao blockListDao();

    public abstract SentCacheDataSource sentCacheDataSource();

    public abstract TaskHost taskDao();

    public abstract ContactListDao contactListDao();

    public abstract SendingMessagesDao sendingMessagesDao();

    public abstract unnamed.WorkingProfileDao workingProfileDao();

    public abstract unnamed.LogsDao logsDao();

    /** Writes the write-ahead log back into the file, so that a copy of the file holds all committed data. */
    public void checkpoint() {
        try (android.database.Cursor cursor = getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(FULL)")) {
            cursor.moveToFirst();
        }
    }
}
