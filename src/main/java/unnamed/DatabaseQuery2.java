/*
 * Runs one of four database reads on the connection passed to invoke, choosing the query by kind
 * and binding argument to its single placeholder. Kinds 0 and 1 read one profilers row by _id,
 * kind 2 reads every non-temporary profiler of one status_type, and any other kind reads the
 * visible statuses of one type. Each read walks the rows twice: the first walk passes each row's
 * status_id or message_id into o91 maps, DAO fetch methods then receive those maps, and the second
 * walk builds the entities joined with the map entries. The statement is closed in finally on
 * every path.
 */
package unnamed;

import java.util.ArrayList;

/**
 * All fields are final and invoke keeps nothing between calls, so one instance can run its query
 * repeatedly, each call obtaining its statement from connection.O and closing it before it returns
 * or throws.
 */
public final class DatabaseQuery2 implements jq0 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 pick the profiler queries, and every other value,
     * negative ones included, falls through to the statuses query instead of failing.
     */
    public final int kind;
    /**
     * Cast inside invoke to ProfileDao for kinds 0 to 2 and to StatusDao otherwise; an object of
     * the wrong class makes the cast throw ClassCastException, which invoke passes on unchanged.
     */
    public final Object dao;
    /**
     * Bound to the query's only placeholder: a profiler _id for kinds 0 and 1, a status_type for
     * kind 2, and a statuses type for every other kind.
     */
    public final int argument;

    /**
     * Parameters arrive as dao, argument, kind, which is not the field order, so swapping argument
     * and kind still compiles and silently runs a different query.
     */
    public DatabaseQuery2(Object dao, int argument, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    /**
     * p1 is cast to iz1 in every branch, so anything other than a connection ends in
     * ClassCastException; every throwable raised inside, checked or not, leaves through
     * sneakyThrow without wrapping.
     */
    @Override
    public final Object invoke(Object p1) {
        try {
            switch (this.kind) {
                // Kind 0 returns a ProfileListItem pairing the profiler with the ItemGroup that
                // fetchStatusGroups supplied for its status_id, or null when no row has the
                // requested _id.
                case 0: {
                    iz1 connection = (iz1) p1;
                    ProfileDao this_ = (ProfileDao) this.dao;
                    oz1 execSQL = connection.O("SELECT * FROM profilers WHERE _id = ?");
                    try {
                        execSQL.c(1, (long) this.argument);
                        int columnIndexOrThrow = sx2.h(execSQL, "");
                        int columnIndexOrThrow2 = sx2.h(execSQL, "status_id");
                        int columnIndexOrThrow3 = sx2.h(execSQL, "status_type");
                        int columnIndexOrThrow4 = sx2.h(execSQL, "active");
                        int columnIndexOrThrow5 = sx2.h(execSQL, "working");
                        int columnIndexOrThrow6 = sx2.h(execSQL, "start_time");
                        int columnIndexOrThrow7 = sx2.h(execSQL, "end_time");
                        int columnIndexOrThrow8 = sx2.h(execSQL, "start_date");
                        int columnIndexOrThrow9 = sx2.h(execSQL, "end_date");
                        int columnIndexOrThrow10 = sx2.h(execSQL, "has_alarm");
                        int columnIndexOrThrow11 = sx2.h(execSQL, "is_repeat");
                        int columnIndexOrThrow12 = sx2.h(execSQL, "repeat_0");
                        int columnIndexOrThrow13 = sx2.h(execSQL, "repeat_1");
                        int columnIndexOrThrow14 = sx2.h(execSQL, "repeat_2");
                        int columnIndexOrThrow15 = sx2.h(execSQL, "repeat_3");
                        int columnIndexOrThrow16 = sx2.h(execSQL, "repeat_4");
                        int columnIndexOrThrow17 = sx2.h(execSQL, "repeat_5");
                        int columnIndexOrThrow18 = sx2.h(execSQL, "repeat_6");
                        int columnIndexOrThrow19 = sx2.h(execSQL, "is_default");
                        int columnIndexOrThrow20 = sx2.h(execSQL, "repeat_monthly");
                        int columnIndexOrThrow21 = sx2.h(execSQL, "repeat_yearly");
                        int columnIndexOrThrow22 = sx2.h(execSQL, "last_run_id");
                        int columnIndexOrThrow23 = sx2.h(execSQL, "sender_type");
                        int columnIndexOrThrow24 = sx2.h(execSQL, "is_temporary");
                        int columnIndexOrThrow25 = sx2.h(execSQL, "bluetooth_devices");
                        // First pass collects the related keys, then the rows are read again.
                        o91 statuses = new o91();
                        while (execSQL.I()) {
                            // Each row's status_id is passed to statuses.g with null; the same map
                            // then reaches fetchStatusGroups before the second read looks the id
                            // up through statuses.c, so these calls must stay in this order.
                            statuses.g(null, execSQL.getLong(columnIndexOrThrow2));
                        }
                        // The first loop runs until I() returns false, so the rows can only be
                        // read again after reset().
                        execSQL.reset();
                        this_.fetchStatusGroups(connection, statuses);
                        // Only one further row is read, so if several rows matched only the first
                        // becomes the result; with none, null is returned and finally still closes
                        // the statement.
                        if (!execSQL.I()) {
                            return null;
                        }
                        // The first column is nullable and becomes a null Integer rather than 0
                        // when isNull reports it empty.
                        Integer valueOf = execSQL.isNull(columnIndexOrThrow) ? null : Integer.valueOf((int) execSQL.getLong(columnIndexOrThrow));
                        // The four date and time columns and bluetooth_devices become null when
                        // isNull reports them empty; every other integer column is read as a long
                        // and narrowed with (int), keeping only the low 32 bits, so a stored
                        // 4294967297 arrives as 1.
                        return new ProfileListItem(new ProfilerEntity(valueOf, (int) execSQL.getLong(columnIndexOrThrow2), (int) execSQL.getLong(columnIndexOrThrow3), (int) execSQL.getLong(columnIndexOrThrow4), (int) execSQL.getLong(columnIndexOrThrow5), execSQL.isNull(columnIndexOrThrow6) ? null : execSQL.j(columnIndexOrThrow6), execSQL.isNull(columnIndexOrThrow7) ? null : execSQL.j(columnIndexOrThrow7), execSQL.isNull(columnIndexOrThrow8) ? null : execSQL.j(columnIndexOrThrow8), execSQL.isNull(columnIndexOrThrow9) ? null : execSQL.j(columnIndexOrThrow9), (int) execSQL.getLong(columnIndexOrThrow10), (int) execSQL.getLong(columnIndexOrThrow11), (int) execSQL.getLong(columnIndexOrThrow12), (int) execSQL.getLong(columnIndexOrThrow13), (int) execSQL.getLong(columnIndexOrThrow14), (int) execSQL.getLong(columnIndexOrThrow15), (int) execSQL.getLong(columnIndexOrThrow16), (int) execSQL.getLong(columnIndexOrThrow17), (int) execSQL.getLong(columnIndexOrThrow18), (int) execSQL.getLong(columnIndexOrThrow19), (int) execSQL.getLong(columnIndexOrThrow20), (int) execSQL.getLong(columnIndexOrThrow21), (int) execSQL.getLong(columnIndexOrThrow22), (int) execSQL.getLong(columnIndexOrThrow23), (int) execSQL.getLong(columnIndexOrThrow24), execSQL.isNull(columnIndexOrThrow25) ? null : execSQL.j(columnIndexOrThrow25)), (ItemGroup) statuses.c(execSQL.getLong(columnIndexOrThrow2)));
                    } finally {
                        // Runs after the result is built, after the null return and on any
                        // exception, so once connection.O has returned the statement is always
                        // closed.
                        execSQL.close();
                    }
                }
                // Kind 1 repeats the kind 0 read, but the map is handed to fetchStatuses and the
                // result is a ProfileWithStatus holding a StatusEntity for the row's status_id,
                // again null when nothing matches.
                case 1: {
                    iz1 connection = (iz1) p1;
                    ProfileDao this_ = (ProfileDao) this.dao;
                    oz1 execSQL = connection.O("SELECT * FROM profilers WHERE _id = ?");
                    try {
                        execSQL.c(1, (long) this.argument);
                        int columnIndexOrThrow = sx2.h(execSQL, "");
                        int columnIndexOrThrow2 = sx2.h(execSQL, "status_id");
                        int columnIndexOrThrow3 = sx2.h(execSQL, "status_type");
                        int columnIndexOrThrow4 = sx2.h(execSQL, "active");
                        int columnIndexOrThrow5 = sx2.h(execSQL, "working");
                        int columnIndexOrThrow6 = sx2.h(execSQL, "start_time");
                        int columnIndexOrThrow7 = sx2.h(execSQL, "end_time");
                        int columnIndexOrThrow8 = sx2.h(execSQL, "start_date");
                        int columnIndexOrThrow9 = sx2.h(execSQL, "end_date");
                        int columnIndexOrThrow10 = sx2.h(execSQL, "has_alarm");
                        int columnIndexOrThrow11 = sx2.h(execSQL, "is_repeat");
                        int columnIndexOrThrow12 = sx2.h(execSQL, "repeat_0");
                        int columnIndexOrThrow13 = sx2.h(execSQL, "repeat_1");
                        int columnIndexOrThrow14 = sx2.h(execSQL, "repeat_2");
                        int columnIndexOrThrow15 = sx2.h(execSQL, "repeat_3");
                        int columnIndexOrThrow16 = sx2.h(execSQL, "repeat_4");
                        int columnIndexOrThrow17 = sx2.h(execSQL, "repeat_5");
                        int columnIndexOrThrow18 = sx2.h(execSQL, "repeat_6");
                        int columnIndexOrThrow19 = sx2.h(execSQL, "is_default");
                        int columnIndexOrThrow20 = sx2.h(execSQL, "repeat_monthly");
                        int columnIndexOrThrow21 = sx2.h(execSQL, "repeat_yearly");
                        int columnIndexOrThrow22 = sx2.h(execSQL, "last_run_id");
                        int columnIndexOrThrow23 = sx2.h(execSQL, "sender_type");
                        int columnIndexOrThrow24 = sx2.h(execSQL, "is_temporary");
                        int columnIndexOrThrow25 = sx2.h(execSQL, "bluetooth_devices");
                        o91 statuses = new o91();
                        while (execSQL.I()) {
                            statuses.g(null, execSQL.getLong(columnIndexOrThrow2));
                        }
                        execSQL.reset();
                        this_.fetchStatuses(connection, statuses);
                        if (!execSQL.I()) {
                            return null;
                        }
                        Integer valueOf = execSQL.isNull(columnIndexOrThrow) ? null : Integer.valueOf((int) execSQL.getLong(columnIndexOrThrow));
                        // The lookup result is cast to StatusEntity, so a value of another class
                        // under that status_id throws ClassCastException, which is rethrown
                        // unchanged.
                        return new ProfileWithStatus(new ProfilerEntity(valueOf, (int) execSQL.getLong(columnIndexOrThrow2), (int) execSQL.getLong(columnIndexOrThrow3), (int) execSQL.getLong(columnIndexOrThrow4), (int) execSQL.getLong(columnIndexOrThrow5), execSQL.isNull(columnIndexOrThrow6) ? null : execSQL.j(columnIndexOrThrow6), execSQL.isNull(columnIndexOrThrow7) ? null : execSQL.j(columnIndexOrThrow7), execSQL.isNull(columnIndexOrThrow8) ? null : execSQL.j(columnIndexOrThrow8), execSQL.isNull(columnIndexOrThrow9) ? null : execSQL.j(columnIndexOrThrow9), (int) execSQL.getLong(columnIndexOrThrow10), (int) execSQL.getLong(columnIndexOrThrow11), (int) execSQL.getLong(columnIndexOrThrow12), (int) execSQL.getLong(columnIndexOrThrow13), (int) execSQL.getLong(columnIndexOrThrow14), (int) execSQL.getLong(columnIndexOrThrow15), (int) execSQL.getLong(columnIndexOrThrow16), (int) execSQL.getLong(columnIndexOrThrow17), (int) execSQL.getLong(columnIndexOrThrow18), (int) execSQL.getLong(columnIndexOrThrow19), (int) execSQL.getLong(columnIndexOrThrow20), (int) execSQL.getLong(columnIndexOrThrow21), (int) execSQL.getLong(columnIndexOrThrow22), (int) execSQL.getLong(columnIndexOrThrow23), (int) execSQL.getLong(columnIndexOrThrow24), execSQL.isNull(columnIndexOrThrow25) ? null : execSQL.j(columnIndexOrThrow25)), (StatusEntity) statuses.c(execSQL.getLong(columnIndexOrThrow2)));
                    } finally {
                        execSQL.close();
                    }
                }
                // Kind 2 runs in its own method, which may throw checked exceptions; the
                // surrounding catch hands them to sneakyThrow like any other throwable.
                case 2:
                    return queryProfilersByType(p1);
                // Every kind other than 0, 1 and 2 lands here and reads the statuses with visible
                // = 1 whose type equals argument, returning one ItemGroup per row.
                default: {
                    iz1 connection = (iz1) p1;
                    StatusDao this_ = (StatusDao) this.dao;
                    oz1 execSQL = connection.O("SELECT * FROM statuses WHERE type = ? AND visible = 1");
                    try {
                        execSQL.c(1, this.argument);
                        int columnIndexOrThrow = sx2.h(execSQL, "");
                        int columnIndexOrThrow2 = sx2.h(execSQL, "type");
                        int columnIndexOrThrow3 = sx2.h(execSQL, "name");
                        int columnIndexOrThrow4 = sx2.h(execSQL, "message_id");
                        int columnIndexOrThrow5 = sx2.h(execSQL, "is_default");
                        int columnIndexOrThrow6 = sx2.h(execSQL, "keywords");
                        int columnIndexOrThrow7 = sx2.h(execSQL, "is_keyword_part_of_sentence");
                        int columnIndexOrThrow8 = sx2.h(execSQL, "visible");
                        int columnIndexOrThrow9 = sx2.h(execSQL, "respond_to_calls");
                        int columnIndexOrThrow10 = sx2.h(execSQL, "respond_to_sms");
                        int columnIndexOrThrow11 = sx2.h(execSQL, "respond_to_whatsapp");
                        int columnIndexOrThrow12 = sx2.h(execSQL, "respond_to_whatsapp_business");
                        int columnIndexOrThrow13 = sx2.h(execSQL, "respond_to_facebook");
                        int columnIndexOrThrow14 = sx2.h(execSQL, "respond_to_google_voice");
                        int columnIndexOrThrow15 = sx2.h(execSQL, "respond_to_hangouts");
                        int columnIndexOrThrow16 = sx2.h(execSQL, "respond_to_instagram");
                        int columnIndexOrThrow17 = sx2.h(execSQL, "respond_to_telegram");
                        int columnIndexOrThrow18 = sx2.h(execSQL, "respond_to_linkedin");
                        int columnIndexOrThrow19 = sx2.h(execSQL, "respond_to_viber");
                        int columnIndexOrThrow20 = sx2.h(execSQL, "respond_to_skype");
                        int columnIndexOrThrow21 = sx2.h(execSQL, "respond_to_line");
                        int columnIndexOrThrow22 = sx2.h(execSQL, "respond_to_kakao_talk");
                        int columnIndexOrThrow23 = sx2.h(execSQL, "respond_to_signal");
                        int columnIndexOrThrow24 = sx2.h(execSQL, "respond_to_discord");
                        int columnIndexOrThrow25 = sx2.h(execSQL, "respond_to_ms_teams");
                        // messages is fed message_id, while primaryLists and secondaryLists are
                        // both fed the value at the same first column position, so the two list
                        // maps receive identical keys.
                        o91 messages = new o91();
                        o91 primaryLists = new o91();
                        o91 secondaryLists = new o91();
                        while (execSQL.I()) {
                            messages.g(null, execSQL.getLong(columnIndexOrThrow4));
                            Long valueOf = execSQL.isNull(columnIndexOrThrow) ? null : Long.valueOf(execSQL.getLong(columnIndexOrThrow));
                            // A new ArrayList is stored for a key only when primaryLists.b returns
                            // false for it, and a row whose first column is null adds nothing;
                            // rows with keys 4, 4 and null pass one list for key 4.
                            if (valueOf != null && !primaryLists.b((long) valueOf)) {
                                primaryLists.g(new ArrayList(), valueOf.longValue());
                            }
                            Long valueOf2 = execSQL.isNull(columnIndexOrThrow) ? null : Long.valueOf(execSQL.getLong(columnIndexOrThrow));
                            // Same rule as for primaryLists, applied to secondaryLists with the
                            // same key.
                            if (valueOf2 != null && !secondaryLists.b((long) valueOf2)) {
                                secondaryLists.g(new ArrayList(), valueOf2.longValue());
                            }
                        }
                        // The rows are read again from the start after reset(), once the three
                        // maps have been handed to the fetch methods.
                        execSQL.reset();
                        // All three fetch calls run before the second loop, which reads back
                        // through c the keys collected above, so moving them after it would leave
                        // the lookups without their data.
                        this_.fetchMessages(connection, messages);
                        this_.fetchPrimaryLists(connection, primaryLists);
                        this_.fetchSecondaryLists(connection, secondaryLists);
                        // Collects results in row order; it is empty, not null, when no visible
                        // status of the type exists, unlike kinds 0 and 1, which return null on no
                        // match.
                        ArrayList arrayList = new ArrayList();
                        while (execSQL.I()) {
                            // The first two columns, name and keywords are nullable and stay null
                            // instead of defaulting to 0 or an empty value; the remaining columns
                            // are narrowed from long to int.
                            Integer valueOf3 = execSQL.isNull(columnIndexOrThrow) ? null : Integer.valueOf((int) execSQL.getLong(columnIndexOrThrow));
                            Integer valueOf4 = execSQL.isNull(columnIndexOrThrow2) ? null : Integer.valueOf((int) execSQL.getLong(columnIndexOrThrow2));
                            String name = execSQL.isNull(columnIndexOrThrow3) ? null : execSQL.j(columnIndexOrThrow3);
                            int i = (int) execSQL.getLong(columnIndexOrThrow4);
                            int i2 = (int) execSQL.getLong(columnIndexOrThrow5);
                            String keywords = execSQL.isNull(columnIndexOrThrow6) ? null : execSQL.j(columnIndexOrThrow6);
                            int i3 = (int) execSQL.getLong(columnIndexOrThrow7);
                            StatusEntity statusEntity = new StatusEntity(valueOf3, valueOf4, name, i, i2, keywords, i3, (int) execSQL.getLong(columnIndexOrThrow8), (int) execSQL.getLong(columnIndexOrThrow9), (int) execSQL.getLong(columnIndexOrThrow10), (int) execSQL.getLong(columnIndexOrThrow11), (int) execSQL.getLong(columnIndexOrThrow12), (int) execSQL.getLong(columnIndexOrThrow13), (int) execSQL.getLong(columnIndexOrThrow14), (int) execSQL.getLong(columnIndexOrThrow15), (int) execSQL.getLong(columnIndexOrThrow16), (int) execSQL.getLong(columnIndexOrThrow17), (int) execSQL.getLong(columnIndexOrThrow18), (int) execSQL.getLong(columnIndexOrThrow19), (int) execSQL.getLong(columnIndexOrThrow20), (int) execSQL.getLong(columnIndexOrThrow21), (int) execSQL.getLong(columnIndexOrThrow22), (int) execSQL.getLong(columnIndexOrThrow23), (int) execSQL.getLong(columnIndexOrThrow24), (int) execSQL.getLong(columnIndexOrThrow25));
                            // The message is looked up under the same message_id that the first
                            // walk passed to messages.g, then cast to MessageEntity.
                            MessageEntity messageEntity = (MessageEntity) messages.c(execSQL.getLong(columnIndexOrThrow4));
                            Long valueOf5 = execSQL.isNull(columnIndexOrThrow) ? null : Long.valueOf(execSQL.getLong(columnIndexOrThrow));
                            // A null first column skips the map and gives the status a fresh empty
                            // list, so every ItemGroup receives a list object from here; a
                            // non-null key takes whatever primaryLists.c returns for it.
                            ArrayList arrayList2 = valueOf5 != null ? (ArrayList) primaryLists.c(valueOf5.longValue()) : new ArrayList();
                            Long valueOf6 = execSQL.isNull(columnIndexOrThrow) ? null : Long.valueOf(execSQL.getLong(columnIndexOrThrow));
                            // The secondary list follows the same rule as the primary list: a
                            // fresh empty ArrayList for a null key, otherwise the secondaryLists.c
                            // lookup.
                            arrayList.add(new ItemGroup(statusEntity, messageEntity, arrayList2, valueOf6 != null ? (ArrayList) secondaryLists.c(valueOf6.longValue()) : new ArrayList()));
                        }
                        return arrayList;
                    } finally {
                        execSQL.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // The throw keyword only ends the branch for Java's reachability rules; sneakyThrow
            // itself throws the original throwable, so its type and stack trace reach the caller
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 2 body: one ProfileListItem per matching row, each paired with the ItemGroup that
     * fetchStatusGroups supplied for its status_id, and an empty list, never null, when nothing
     * matches.
     */
    private final Object queryProfilersByType(Object obj) throws Exception {
        iz1 connection = (iz1) obj;
        ProfileDao this_ = (ProfileDao) this.dao;
        // is_temporary = 0 drops temporary profiles, and ORDER BY _id fixes the output order, so
        // rows with ids 7, 2 and 5 come back as 2, 5, 7.
        oz1 execSQL = connection.O("SELECT * FROM profilers WHERE status_type = ? AND is_temporary = 0 ORDER BY _id");
        try {
            execSQL.c(1, this.argument);
            int columnIndexOrThrow = sx2.h(execSQL, "");
            int columnIndexOrThrow2 = sx2.h(execSQL, "status_id");
            int columnIndexOrThrow3 = sx2.h(execSQL, "status_type");
            int columnIndexOrThrow4 = sx2.h(execSQL, "active");
            int columnIndexOrThrow5 = sx2.h(execSQL, "working");
            int columnIndexOrThrow6 = sx2.h(execSQL, "start_time");
            int columnIndexOrThrow7 = sx2.h(execSQL, "end_time");
            int columnIndexOrThrow8 = sx2.h(execSQL, "start_date");
            int columnIndexOrThrow9 = sx2.h(execSQL, "end_date");
            int columnIndexOrThrow10 = sx2.h(execSQL, "has_alarm");
            int columnIndexOrThrow11 = sx2.h(execSQL, "is_repeat");
            int columnIndexOrThrow12 = sx2.h(execSQL, "repeat_0");
            int columnIndexOrThrow13 = sx2.h(execSQL, "repeat_1");
            int columnIndexOrThrow14 = sx2.h(execSQL, "repeat_2");
            int columnIndexOrThrow15 = sx2.h(execSQL, "repeat_3");
            int columnIndexOrThrow16 = sx2.h(execSQL, "repeat_4");
            int columnIndexOrThrow17 = sx2.h(execSQL, "repeat_5");
            int columnIndexOrThrow18 = sx2.h(execSQL, "repeat_6");
            int columnIndexOrThrow19 = sx2.h(execSQL, "is_default");
            int columnIndexOrThrow20 = sx2.h(execSQL, "repeat_monthly");
            int columnIndexOrThrow21 = sx2.h(execSQL, "repeat_yearly");
            int columnIndexOrThrow22 = sx2.h(execSQL, "last_run_id");
            int columnIndexOrThrow23 = sx2.h(execSQL, "sender_type");
            int columnIndexOrThrow24 = sx2.h(execSQL, "is_temporary");
            int columnIndexOrThrow25 = sx2.h(execSQL, "bluetooth_devices");
            o91 channels = new o91();
            while (execSQL.I()) {
                channels.g(null, execSQL.getLong(columnIndexOrThrow2));
            }
            // As in the single-row kinds, the rows are read a second time only after reset(), with
            // fetchStatusGroups already given the channels map.
            execSQL.reset();
            this_.fetchStatusGroups(connection, channels);
            ArrayList arrayList = new ArrayList();
            // This loop keeps reading until I() returns false, so every matched row produces one
            // item, in the order the query returned.
            while (execSQL.I()) {
                Integer valueOf = execSQL.isNull(columnIndexOrThrow) ? null : Integer.valueOf((int) execSQL.getLong(columnIndexOrThrow));
                // arrayList2 and arrayList refer to the same list, so each add grows the list that
                // is finally returned.
                ArrayList arrayList2 = arrayList;
                arrayList2.add(new ProfileListItem(new ProfilerEntity(valueOf, (int) execSQL.getLong(columnIndexOrThrow2), (int) execSQL.getLong(columnIndexOrThrow3), (int) execSQL.getLong(columnIndexOrThrow4), (int) execSQL.getLong(columnIndexOrThrow5), execSQL.isNull(columnIndexOrThrow6) ? null : execSQL.j(columnIndexOrThrow6), execSQL.isNull(columnIndexOrThrow7) ? null : execSQL.j(columnIndexOrThrow7), execSQL.isNull(columnIndexOrThrow8) ? null : execSQL.j(columnIndexOrThrow8), execSQL.isNull(columnIndexOrThrow9) ? null : execSQL.j(columnIndexOrThrow9), (int) execSQL.getLong(columnIndexOrThrow10), (int) execSQL.getLong(columnIndexOrThrow11), (int) execSQL.getLong(columnIndexOrThrow12), (int) execSQL.getLong(columnIndexOrThrow13), (int) execSQL.getLong(columnIndexOrThrow14), (int) execSQL.getLong(columnIndexOrThrow15), (int) execSQL.getLong(columnIndexOrThrow16), (int) execSQL.getLong(columnIndexOrThrow17), (int) execSQL.getLong(columnIndexOrThrow18), (int) execSQL.getLong(columnIndexOrThrow19), (int) execSQL.getLong(columnIndexOrThrow20), (int) execSQL.getLong(columnIndexOrThrow21), (int) execSQL.getLong(columnIndexOrThrow22), (int) execSQL.getLong(columnIndexOrThrow23), (int) execSQL.getLong(columnIndexOrThrow24), execSQL.isNull(columnIndexOrThrow25) ? null : execSQL.j(columnIndexOrThrow25)), (ItemGroup) channels.c(execSQL.getLong(columnIndexOrThrow2))));
                arrayList = arrayList2;
            }
            return arrayList;
        } finally {
            // Closes the statement whether the list is returned or building it throws.
            execSQL.close();
        }
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same object is thrown; the call site
        // infers T as RuntimeException, letting checked exceptions pass without a throws clause,
        // and the method never returns normally.
        throw (T) thrown;
    }
}
