/*
 * One Callable2 whose invoke acts as one of many small functions, chosen by the variant fixed at
 * construction. Some variants build a view model from an extras map that holds the application.
 * Others run one SQL statement on a database connection and map its rows into objects. Each
 * database variant prepares a statement, steps it and closes it in a finally block, so the
 * statement is released even when reading a row throws. Any throwable from a branch leaves invoke
 * unwrapped via sneakyThrow. Every variant outside 0 to 28 falls to the default branch, which
 * deletes all rows of sent_cache_data.
 */
package unnamed;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

public final class QueryDispatcher implements Callable2 {
    /**
     * Selects the branch of invoke; it is final, so an instance performs the same operation on
     * every call.
     */
    public final int variant;

    public QueryDispatcher(int variant) {
        this.variant = variant;
    }

    /**
     * The argument's expected type depends on the variant: ExtrasMap for view-model branches,
     * DbConnection for SQL branches, ContextElement for 4 and Map.Entry for 7. A mismatched type
     * fails with a ClassCastException, which is rethrown as is.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            // Read once before the switch. Each view-model branch fetches the application under
            // this key, and requireNonNull throws a NullPointerException when the extras lack it.
            ExtrasKey applicationKey = ViewModelKeys.APPLICATION;
            switch (this.variant) {
                case 0: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    CallsAutoresponderApplication application = (CallsAutoresponderApplication) Objects.requireNonNull(extras.get(applicationKey));
                    return new MainViewModel(application, (MainRepository) application.mainRepository.getValue());
                }
                case 1: {
                    // Removes every row of activeProfilesNextTimes; the result of step is ignored
                    // and null is returned.
                    DbStatement statement = ((DbConnection) obj).prepare("DELETE FROM activeProfilesNextTimes");
                    try {
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return null;
                }
                case 2: {
                    DbStatement statement = ((DbConnection) obj).prepare("SELECT * FROM activeProfilesNextTimes");
                    ArrayList list;
                    try {
                        // Column indexes are resolved by name before the first step, so a missing
                        // column throws before any row is read, and the physical column order does
                        // not matter.
                        int idColumn = StatementUtils.getColumnIndexOrThrow(statement, "_id");
                        int timeOnColumn = StatementUtils.getColumnIndexOrThrow(statement, "time_on");
                        int timeOffColumn = StatementUtils.getColumnIndexOrThrow(statement, "time_off");
                        int profileIdColumn = StatementUtils.getColumnIndexOrThrow(statement, "current_profile_id");
                        int repeatedColumn = StatementUtils.getColumnIndexOrThrow(statement, "repeated");
                        list = new ArrayList<>();
                        while (statement.step()) {
                            // _id may be NULL, so it is boxed and left null in that case;
                            // otherwise the long is narrowed to int, keeping only its low 32 bits.
                            Integer id = statement.isNull(idColumn) ? null : Integer.valueOf((int) statement.getLong(idColumn));
                            Number timeOnMillis;
                            // NULL time_on yields a null Date rather than the epoch; a stored 1000
                            // becomes the Date one second after the epoch.
                            if (statement.isNull(timeOnColumn)) {
                                timeOnMillis = null;
                            } else {
                                timeOnMillis = statement.getLong(timeOnColumn);
                            }
                            Date timeOn;
                            if (timeOnMillis != null) {
                                long millis = timeOnMillis.longValue();
                                timeOn = new Date(millis);
                            } else {
                                timeOn = null;
                            }
                            Number timeOffMillis;
                            if (statement.isNull(timeOffColumn)) {
                                timeOffMillis = null;
                            } else {
                                timeOffMillis = statement.getLong(timeOffColumn);
                            }
                            Date timeOff;
                            if (timeOffMillis != null) {
                                long millis = timeOffMillis.longValue();
                                timeOff = new Date(millis);
                            } else {
                                timeOff = null;
                            }
                            // Unlike _id and the two times, these columns are read without a null
                            // check.
                            int currentProfileId = (int) statement.getLong(profileIdColumn);
                            int repeated = (int) statement.getLong(repeatedColumn);
                            list.add(new ActiveProfileNextTime(id, timeOn, timeOff, currentProfileId, repeated));
                        }
                    } finally {
                        statement.close();
                    }
                    // One entry per row in the order the cursor returns them; an empty table gives
                    // an empty list, not null.
                    return list;
                }
                case 3: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    // The status id is read without requireNonNull, so a missing entry passes null
                    // to the log line and to the view model.
                    Integer statusId = (Integer) extras.get(BlockListViewModel.STATUS_ID_KEY);
                    CallsAutoresponderApplication application = (CallsAutoresponderApplication) Objects.requireNonNull(extras.get(applicationKey));
                    BlockListRepository repository = (BlockListRepository) application.blockListRepository.getValue();
                    AppLog.log("BlockListViewModel", "create BlockListViewModel for statusId:" + statusId);
                    return new BlockListViewModel(application, repository, statusId);
                }
                case 4: {
                    ContextElement element = (ContextElement) obj;
                    // Works as a type filter: the element comes back only when it is a d00,
                    // otherwise null.
                    return element instanceof d00 ? (d00) element : null;
                }
                case 5: {
                    DbStatement statement = ((DbConnection) obj).prepare("SELECT * FROM currentWorkingProfile");
                    CurrentWorkingProfile profile;
                    try {
                        int idColumn = StatementUtils.getColumnIndexOrThrow(statement, "_id");
                        int profileIdColumn = StatementUtils.getColumnIndexOrThrow(statement, "current_profile_id");
                        // Only the first row is read; an empty table makes the result null.
                        if (statement.step()) {
                            Integer id = statement.isNull(idColumn) ? null : Integer.valueOf((int) statement.getLong(idColumn));
                            int currentProfileId = (int) statement.getLong(profileIdColumn);
                            profile = new CurrentWorkingProfile(id, currentProfileId);
                        } else {
                            profile = null;
                        }
                    } finally {
                        statement.close();
                    }
                    return profile;
                }
                case 6: {
                    DbConnection connection = (DbConnection) obj;
                    DbStatement statement = connection.prepare("DELETE FROM currentWorkingProfile");
                    try {
                        statement.step();
                        // The changed-row count is read from the connection before finally closes
                        // the statement, so it reflects this delete; for example, one stored row
                        // gives 1.
                        return ConnectionUtils.getChangedRowCount(connection);
                    } finally {
                        statement.close();
                    }
                }
                case 7: {
                    Map.Entry entry = (Map.Entry) obj;
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    // Formats an entry as "key : value". An Object[] value is first turned into
                    // its bracketed element list, because appending an array directly prints only
                    // its identity string. For example, key "a" with {1, 2} gives "a : [1, 2]",
                    // and a null value appends "null".
                    StringBuilder builder = BuilderUtils.concatToBuilder(key, " : ");
                    if (value instanceof Object[]) {
                        value = Arrays.toString((Object[]) value);
                    }
                    return builder.append(value).toString();
                }
                case 8: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    ViewModelFactory factory = DebugViewModel.FACTORY;
                    CallsAutoresponderApplication application = (CallsAutoresponderApplication) Objects.requireNonNull(extras.get(applicationKey));
                    return new DebugViewModel(application);
                }
                case 9: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    CallsAutoresponderApplication application = (CallsAutoresponderApplication) Objects.requireNonNull(extras.get(applicationKey));
                    return new HistoryViewModel(application, (SentMessagesRepository) application.sentMessagesRepository.getValue());
                }
                case 10:
                    // Ignores its argument and returns the shared default key.
                    return ExtrasKey.DEFAULT;
                case 11: {
                    ClassRefs.forClass(SettingsStore.class).describe();
                    android.os.Process.myPid();
                    // describe and myPid run only for their effects, and their results are
                    // discarded. The returned SettingsData is always built with true, whatever obj
                    // holds.
                    return new SettingsData(true);
                }
                case 12: {
                    ViewModelFactory factory = StartViewModel.FACTORY;
                    // obj is not read; a fresh StartViewModel is built on every call.
                    return new StartViewModel();
                }
                case 13: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    ViewModelFactory factory = AppStateViewModel.FACTORY;
                    CallsAutoresponderApplication application = (CallsAutoresponderApplication) Objects.requireNonNull(extras.get(applicationKey));
                    return new AppStateViewModel(application);
                }
                case 14: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    Object application = Objects.requireNonNull(extras.get(applicationKey));
                    ProfileRepository profileRepository = (ProfileRepository) ((CallsAutoresponderApplication) application).profileRepository.getValue();
                    return new ProfilesViewModel(profileRepository);
                }
                case 15: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    CallsAutoresponderApplication application = (CallsAutoresponderApplication) Objects.requireNonNull(extras.get(applicationKey));
                    ContactsRepository contactsRepository = (ContactsRepository) application.contactsRepository.getValue();
                    ProfileRepository profileRepository = (ProfileRepository) application.profileRepository.getValue();
                    return new ProfileEditViewModel(contactsRepository, profileRepository);
                }
                case 16: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    Object application = Objects.requireNonNull(extras.get(applicationKey));
                    AppSettings settings = ((CallsAutoresponderApplication) application).getSettings();
                    return new SettingsViewModel(settings);
                }
                case 17: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    Object application = Objects.requireNonNull(extras.get(applicationKey));
                    AppSettings settings = ((CallsAutoresponderApplication) application).getSettings();
                    return new SettingsDetailViewModel(settings);
                }
                case 18: {
                    // Resets active and working only on rows flagged is_default, then returns
                    // null.
                    DbStatement statement = ((DbConnection) obj).prepare("UPDATE profilers SET active = 0, working = 0 WHERE is_default = 1");
                    try {
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return null;
                }
                case 19: {
                    DbStatement statement = ((DbConnection) obj).prepare("SELECT count(*) FROM profilers WHERE status_type = ? AND working = 1");
                    try {
                        // Parameter indexes start at 1, so this binds status_type to the value 1.
                        // The count is returned, or 0 when no row comes back.
                        statement.bindLong(1, 1L);
                        return statement.step() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                }
                case 20: {
                    // Reads the first matching row only, so the result is 0 both when no default
                    // row exists and when its _id is 0.
                    DbStatement statement = ((DbConnection) obj).prepare("SELECT _id FROM profilers WHERE is_default = 1");
                    try {
                        return statement.step() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                }
                case 21: {
                    // The SQL already reduces the count to 0 or 1; it is turned into a Boolean
                    // here, and false is returned when no row comes back.
                    DbStatement statement = ((DbConnection) obj).prepare("SELECT count(*)!=0 FROM profilers WHERE active = 1 AND working = 0");
                    try {
                        return statement.step() ? (int) statement.getLong(0) != 0 : false;
                    } finally {
                        statement.close();
                    }
                }
                case 22: {
                    // Like the _id lookup above, this gives 0 both when no default row exists and
                    // when the stored status_id is 0.
                    DbStatement statement = ((DbConnection) obj).prepare("SELECT status_id FROM profilers WHERE is_default = 1");
                    try {
                        return statement.step() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                }
                case 23: {
                    // Unlike variant 18, this has no WHERE clause, so active and working are
                    // cleared on every row of profilers.
                    DbStatement statement = ((DbConnection) obj).prepare("UPDATE profilers SET active = 0, working = 0");
                    try {
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return null;
                }
                case 24: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    Object application = Objects.requireNonNull(extras.get(applicationKey));
                    SentMessagesRepository repository = (SentMessagesRepository) ((CallsAutoresponderApplication) application).sentMessagesRepository.getValue();
                    return new SendingStatusViewModel(repository);
                }
                case 25: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    Object application = Objects.requireNonNull(extras.get(applicationKey));
                    SentMessagesRepository repository = (SentMessagesRepository) ((CallsAutoresponderApplication) application).sentMessagesRepository.getValue();
                    return new SendingResultViewModel(repository);
                }
                case 26:
                    // Always throws. The outer catch rethrows the error unchanged, so callers see
                    // UnsupportedCallError itself.
                    throw new UnsupportedCallError(0);
                case 27: {
                    // Yields one row per (profile_id, run_id) pair. min and max of sending_time
                    // bound the run, and each correlated subquery counts that run's rows of one
                    // send_type under the alias beside it. Groups come back ordered by
                    // sending_time, descending.
                    DbStatement statement = ((DbConnection) obj)
                            .prepare("SELECT _id as id, profile_id as profileId, run_id as runId, status_name as profileName, (SELECT min(sending_time) FROM sending_mms_v2 WHERE profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as startSendingTime, (SELECT max(sending_time) FROM sending_mms_v2 WHERE profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as endSendingTime, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 18 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as callsCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 1 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as smsCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 3 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as whatsCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 4 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as whatsBusinessCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 5 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as facebookCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 6 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as googleVoiceCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 7 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as hangoutsCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 8 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as instagramCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 9 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as telegramCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 10 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as linkedInCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 11 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as viberCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 12 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as skypeCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 13 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as lineCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 14 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as kakaoTalkCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 15 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as signalCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 16 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as discordCount, (SELECT count(*) FROM sending_mms_v2 WHERE send_type = 17 AND profile_id = tbl2.profile_id AND run_id = tbl2.run_id) as msTeamsCount FROM sending_mms_v2 as tbl2 GROUP BY profile_id, run_id ORDER BY sending_time desc");
                    ArrayList list;
                    try {
                        list = new ArrayList<>();
                        while (statement.step()) {
                            // Columns are read by position, so the select list, these indexes 0 to
                            // 22 and the SendingSummary argument order must change together.
                            int id = (int) statement.getLong(0);
                            int profileId = (int) statement.getLong(1);
                            int runId = (int) statement.getLong(2);
                            // Only status_name is null-checked; the times and counts are read
                            // straight as numbers.
                            String profileName = statement.isNull(3) ? null : statement.getText(3);
                            long startSendingTime = statement.getLong(4);
                            long endSendingTime = statement.getLong(5);
                            int callsCount = (int) statement.getLong(6);
                            int smsCount = (int) statement.getLong(7);
                            int whatsCount = (int) statement.getLong(8);
                            int whatsBusinessCount = (int) statement.getLong(9);
                            int facebookCount = (int) statement.getLong(10);
                            int googleVoiceCount = (int) statement.getLong(11);
                            int hangoutsCount = (int) statement.getLong(12);
                            int instagramCount = (int) statement.getLong(13);
                            int telegramCount = (int) statement.getLong(14);
                            int linkedInCount = (int) statement.getLong(15);
                            int viberCount = (int) statement.getLong(16);
                            int skypeCount = (int) statement.getLong(17);
                            int lineCount = (int) statement.getLong(18);
                            int kakaoTalkCount = (int) statement.getLong(19);
                            int signalCount = (int) statement.getLong(20);
                            int discordCount = (int) statement.getLong(21);
                            int msTeamsCount = (int) statement.getLong(22);
                            list.add(new SendingSummary(id, profileId, runId, profileName, startSendingTime, endSendingTime,
                                    callsCount, smsCount, whatsCount, whatsBusinessCount, facebookCount, googleVoiceCount,
                                    hangoutsCount, instagramCount, telegramCount, linkedInCount, viberCount, skypeCount,
                                    lineCount, kakaoTalkCount, signalCount, discordCount, msTeamsCount));
                        }
                    } finally {
                        statement.close();
                    }
                    // Holds one summary per profile and run, in query order; an empty table gives
                    // an empty list.
                    return list;
                }
                case 28: {
                    ExtrasMap extras = (ExtrasMap) obj;
                    Object application = Objects.requireNonNull(extras.get(applicationKey));
                    SentMessagesRepository repository = (SentMessagesRepository) ((CallsAutoresponderApplication) application).sentMessagesRepository.getValue();
                    return new SentSummaryViewModel(repository);
                }
                default: {
                    // Reached for variant 29 and every other value, negative ones included; it
                    // deletes all cached sent data and returns null.
                    DbStatement statement = ((DbConnection) obj).prepare("DELETE FROM sent_cache_data");
                    try {
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions thrown by statement handling leave invoke unwrapped, although
            // invoke declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ignores its first argument and sets variant exactly as the one-argument constructor does.
     */
    public QueryDispatcher(Object ignored, int variant) {
        this.variant = variant;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged. The
        // RuntimeException return type exists only so that callers can write throw
        // sneakyThrow(...) and satisfy flow analysis.
        throw (T) thrown;
    }
}
