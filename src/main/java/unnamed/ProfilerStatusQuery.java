/*
 * Runs a single database operation on the connection passed to invoke, chosen by the operation
 * field, with argument as the value bound into the statement. Reads cover profilers, statuses,
 * messages, block_lists and a workspec scheduling query. Writes update or delete rows in
 * profilers, statuses, sending_mms_v2 and sent_cache_data. Each branch follows the same sequence:
 * prepare the SQL, bind, look up column positions by name, step through rows mapping each into an
 * entity, and close the statement in a finally block. Five cases hand off to private helpers that
 * follow that same sequence, and invoke rethrows anything thrown without wrapping it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Runs one of several database operations on a connection, chosen by {@code operation};
 * {@code argument} is the value bound to the query's parameter.
 */
public final class ProfilerStatusQuery implements Callable2 {
   /**
    * Chooses the branch in invoke. Values 0 to 14 each pick a fixed statement, and any other int,
    * including negatives, falls through to the default workspec query.
    */
   public final int operation;
   /**
    * Bound as the only placeholder in every statement except operation 11, where it fills the
    * second placeholder after the constant 1. Depending on the branch it serves as a status id, a
    * status type, a row id or the scheduling bound of the default query.
    */
   public final int argument;

   /**
    * Takes argument first and operation second, the reverse of the field order. A call such as new
    * ProfilerStatusQuery(7, 3) stores operation 3 with argument 7, and runs the
    * active-profilers-by-status-type query bound to 7.
    */
   public ProfilerStatusQuery(int argument, int operation) {
      this.operation = operation;
      this.argument = argument;
   }

   /**
    * Backs operation 5: fetches the profilers row whose _id equals argument and maps it to one
    * ProfilerEntity, or returns null when no row matches. The connection arrives as Object and is
    * cast to DbConnection, so any other object fails with ClassCastException before a statement
    * exists.
    */
   private final Object queryProfilerById(Object connRaw) throws Exception {
      int argument = this.argument;
      // Prepared outside the try because if prepare throws there is no statement for the finally
      // block to close.
      DbStatement statement = ((DbConnection) connRaw).prepare("SELECT * FROM profilers WHERE _id = ?");
      // Widening the int to long keeps the value exactly, so argument 42 is bound as 42L.
      long boundId = argument;
      Object result;
      try {
         statement.bindLong(1, boundId);
         // Column positions are resolved by name once, before any row is read. The getters below
         // use these fixed positions, so the mapping depends on column names rather than on where
         // SELECT * places each column.
         int idIndex = StatementColumns.indexOf(statement, "_id");
         int statusIdIndex = StatementColumns.indexOf(statement, "status_id");
         int statusTypeIndex = StatementColumns.indexOf(statement, "status_type");
         int activeIndex = StatementColumns.indexOf(statement, "active");
         int workingIndex = StatementColumns.indexOf(statement, "working");
         int startTimeIndex = StatementColumns.indexOf(statement, "start_time");
         int endTimeIndex = StatementColumns.indexOf(statement, "end_time");
         int startDateIndex = StatementColumns.indexOf(statement, "start_date");
         int endDateIndex = StatementColumns.indexOf(statement, "end_date");
         int hasAlarmIndex = StatementColumns.indexOf(statement, "has_alarm");
         int isRepeatIndex = StatementColumns.indexOf(statement, "is_repeat");
         int repeat0Index = StatementColumns.indexOf(statement, "repeat_0");
         int repeat1Index = StatementColumns.indexOf(statement, "repeat_1");
         int repeat2Index = StatementColumns.indexOf(statement, "repeat_2");
         int repeat3Index = StatementColumns.indexOf(statement, "repeat_3");
         int repeat4Index = StatementColumns.indexOf(statement, "repeat_4");
         int repeat5Index = StatementColumns.indexOf(statement, "repeat_5");
         int repeat6Index = StatementColumns.indexOf(statement, "repeat_6");
         int isDefaultIndex = StatementColumns.indexOf(statement, "is_default");
         int repeatMonthlyIndex = StatementColumns.indexOf(statement, "repeat_monthly");
         int repeatYearlyIndex = StatementColumns.indexOf(statement, "repeat_yearly");
         int lastRunIdIndex = StatementColumns.indexOf(statement, "last_run_id");
         int senderTypeIndex = StatementColumns.indexOf(statement, "sender_type");
         int isTemporaryIndex = StatementColumns.indexOf(statement, "is_temporary");
         int bluetoothDevicesIndex = StatementColumns.indexOf(statement, "bluetooth_devices");
         // A single step reads at most the first matching row; any further rows with the same id
         // are never read.
         boolean hasRow = statement.step();
         String bluetoothDevices = null;
         // Stays null when step reports no row, and that null is what the method returns for an id
         // with no row.
         result = null;
         if (hasRow) {
            Integer id;
            // _id is the one integer column here checked for NULL and kept as a nullable Integer;
            // the other integer columns below are read with getLong directly.
            if (statement.isNull(idIndex)) {
               id = null;
            } else {
               id = (int) statement.getLong(idIndex);
            }
            // The (int) cast keeps only the low 32 bits of the long. A stored 2147483648 would
            // arrive as -2147483648, while values within int range pass through unchanged.
            int statusId = (int) statement.getLong(statusIdIndex);
            int statusType = (int) statement.getLong(statusTypeIndex);
            int active = (int) statement.getLong(activeIndex);
            int working = (int) statement.getLong(workingIndex);
            // The four time and date columns are text: a NULL column gives null, otherwise the
            // stored string is passed on as it is.
            String startTime = statement.isNull(startTimeIndex) ? null : statement.getText(startTimeIndex);
            String endTime = statement.isNull(endTimeIndex) ? null : statement.getText(endTimeIndex);
            String startDate = statement.isNull(startDateIndex) ? null : statement.getText(startDateIndex);
            String endDate = statement.isNull(endDateIndex) ? null : statement.getText(endDateIndex);
            int hasAlarm = (int) statement.getLong(hasAlarmIndex);
            int isRepeat = (int) statement.getLong(isRepeatIndex);
            int repeat0 = (int) statement.getLong(repeat0Index);
            int repeat1 = (int) statement.getLong(repeat1Index);
            int repeat2 = (int) statement.getLong(repeat2Index);
            int repeat3 = (int) statement.getLong(repeat3Index);
            int repeat4 = (int) statement.getLong(repeat4Index);
            int repeat5 = (int) statement.getLong(repeat5Index);
            int repeat6 = (int) statement.getLong(repeat6Index);
            int isDefault = (int) statement.getLong(isDefaultIndex);
            int repeatMonthly = (int) statement.getLong(repeatMonthlyIndex);
            int repeatYearly = (int) statement.getLong(repeatYearlyIndex);
            int lastRunId = (int) statement.getLong(lastRunIdIndex);
            int senderType = (int) statement.getLong(senderTypeIndex);
            int isTemporary = (int) statement.getLong(isTemporaryIndex);
            // bluetoothDevices was set to null before the row check, so a NULL column leaves it
            // null without an else branch.
            if (!statement.isNull(bluetoothDevicesIndex)) {
               bluetoothDevices = statement.getText(bluetoothDevicesIndex);
            }
            // Arguments are positional and must stay in the ProfilerEntity constructor's order.
            // The same order appears in operations 2, 3, 7 and 8, so a change to that constructor
            // has to be made in all five places.
            result = new ProfilerEntity(id, statusId, statusType, active, working, startTime, endTime, startDate,
                  endDate, hasAlarm, isRepeat, repeat0, repeat1, repeat2, repeat3, repeat4, repeat5, repeat6,
                  isDefault, repeatMonthly, repeatYearly, lastRunId, senderType, isTemporary, bluetoothDevices);
         }
      } finally {
         // Runs whether the bind, a getter or the constructor throws, so the statement is released
         // both before a normal return and before an exception leaves the method.
         statement.close();
      }
      return result;
   }

   /**
    * Backs operation 7: returns a list of ProfilerEntity for every profilers row whose status_id
    * equals argument and whose active column is 1. The list is empty, not null, when none match.
    */
   private final Object queryActiveProfilersByStatus(Object connRaw) throws Exception {
      int argument = this.argument;
      // The active = 1 condition is part of the SQL, so rows with any other active value are never
      // read here.
      DbStatement statement = ((DbConnection) connRaw).prepare("SELECT * FROM profilers WHERE status_id = ? AND active = 1");
      ArrayList<ProfilerEntity> list;
      try {
         statement.bindLong(1, argument);
         int idIndex = StatementColumns.indexOf(statement, "_id");
         int statusIdIndex = StatementColumns.indexOf(statement, "status_id");
         int statusTypeIndex = StatementColumns.indexOf(statement, "status_type");
         int activeIndex = StatementColumns.indexOf(statement, "active");
         int workingIndex = StatementColumns.indexOf(statement, "working");
         int startTimeIndex = StatementColumns.indexOf(statement, "start_time");
         int endTimeIndex = StatementColumns.indexOf(statement, "end_time");
         int startDateIndex = StatementColumns.indexOf(statement, "start_date");
         int endDateIndex = StatementColumns.indexOf(statement, "end_date");
         int hasAlarmIndex = StatementColumns.indexOf(statement, "has_alarm");
         int isRepeatIndex = StatementColumns.indexOf(statement, "is_repeat");
         int repeat0Index = StatementColumns.indexOf(statement, "repeat_0");
         int repeat1Index = StatementColumns.indexOf(statement, "repeat_1");
         int repeat2Index = StatementColumns.indexOf(statement, "repeat_2");
         int repeat3Index = StatementColumns.indexOf(statement, "repeat_3");
         int repeat4Index = StatementColumns.indexOf(statement, "repeat_4");
         int repeat5Index = StatementColumns.indexOf(statement, "repeat_5");
         int repeat6Index = StatementColumns.indexOf(statement, "repeat_6");
         int isDefaultIndex = StatementColumns.indexOf(statement, "is_default");
         int repeatMonthlyIndex = StatementColumns.indexOf(statement, "repeat_monthly");
         int repeatYearlyIndex = StatementColumns.indexOf(statement, "repeat_yearly");
         int lastRunIdIndex = StatementColumns.indexOf(statement, "last_run_id");
         int senderTypeIndex = StatementColumns.indexOf(statement, "sender_type");
         int isTemporaryIndex = StatementColumns.indexOf(statement, "is_temporary");
         int bluetoothDevicesIndex = StatementColumns.indexOf(statement, "bluetooth_devices");
         // Created after the column lookups. If a lookup throws, no list is returned and the
         // exception propagates once the finally has closed the statement.
         list = new ArrayList<>();
         // step advances to the next row and reports whether one exists. Each true result produces
         // exactly one entity, so three matching rows yield a list of size three.
         while (statement.step()) {
            // The NULL check on _id is taken first; the remaining getters then follow the order of
            // the constructor's parameters.
            boolean idIsNull = statement.isNull(idIndex);
            // Reset to null on every row so that a NULL bluetooth_devices column does not keep the
            // previous row's value.
            String bluetoothDevices = null;
            Integer id;
            if (idIsNull) {
               id = null;
            } else {
               id = (int) statement.getLong(idIndex);
            }
            int statusId = (int) statement.getLong(statusIdIndex);
            int statusType = (int) statement.getLong(statusTypeIndex);
            int active = (int) statement.getLong(activeIndex);
            int working = (int) statement.getLong(workingIndex);
            String startTime = statement.isNull(startTimeIndex) ? null : statement.getText(startTimeIndex);
            String endTime = statement.isNull(endTimeIndex) ? null : statement.getText(endTimeIndex);
            String startDate = statement.isNull(startDateIndex) ? null : statement.getText(startDateIndex);
            String endDate = statement.isNull(endDateIndex) ? null : statement.getText(endDateIndex);
            int hasAlarm = (int) statement.getLong(hasAlarmIndex);
            int isRepeat = (int) statement.getLong(isRepeatIndex);
            int repeat0 = (int) statement.getLong(repeat0Index);
            int repeat1 = (int) statement.getLong(repeat1Index);
            int repeat2 = (int) statement.getLong(repeat2Index);
            int repeat3 = (int) statement.getLong(repeat3Index);
            int repeat4 = (int) statement.getLong(repeat4Index);
            int repeat5 = (int) statement.getLong(repeat5Index);
            int repeat6 = (int) statement.getLong(repeat6Index);
            int isDefault = (int) statement.getLong(isDefaultIndex);
            int repeatMonthly = (int) statement.getLong(repeatMonthlyIndex);
            int repeatYearly = (int) statement.getLong(repeatYearlyIndex);
            int lastRunId = (int) statement.getLong(lastRunIdIndex);
            int senderType = (int) statement.getLong(senderTypeIndex);
            int isTemporary = (int) statement.getLong(isTemporaryIndex);
            if (!statement.isNull(bluetoothDevicesIndex)) {
               bluetoothDevices = statement.getText(bluetoothDevicesIndex);
            }
            // Entities are appended in the order step yields rows. The query has no ORDER BY, so
            // that order is whatever the database returns.
            list.add(new ProfilerEntity(id, statusId, statusType, active, working, startTime, endTime, startDate,
                  endDate, hasAlarm, isRepeat, repeat0, repeat1, repeat2, repeat3, repeat4, repeat5, repeat6,
                  isDefault, repeatMonthly, repeatYearly, lastRunId, senderType, isTemporary, bluetoothDevices));
         }
      } finally {
         // Closed before the list is returned, so the statement never outlives this call.
         statement.close();
      }
      return list;
   }

   /**
    * Backs operation 8. It uses the same mapping as the active query, but filters on status_id
    * equal to argument and is_default = 1; a status id with no such rows gives an empty list.
    */
   private final Object queryDefaultProfilersByStatus(Object connRaw) throws Exception {
      int argument = this.argument;
      // Both conditions are in the SQL, so rows whose is_default is anything other than 1 never
      // reach the mapping loop.
      DbStatement statement = ((DbConnection) connRaw).prepare("SELECT * FROM profilers WHERE status_id = ? AND is_default = 1");
      ArrayList<ProfilerEntity> list;
      try {
         statement.bindLong(1, argument);
         int idIndex = StatementColumns.indexOf(statement, "_id");
         int statusIdIndex = StatementColumns.indexOf(statement, "status_id");
         int statusTypeIndex = StatementColumns.indexOf(statement, "status_type");
         int activeIndex = StatementColumns.indexOf(statement, "active");
         int workingIndex = StatementColumns.indexOf(statement, "working");
         int startTimeIndex = StatementColumns.indexOf(statement, "start_time");
         int endTimeIndex = StatementColumns.indexOf(statement, "end_time");
         int startDateIndex = StatementColumns.indexOf(statement, "start_date");
         int endDateIndex = StatementColumns.indexOf(statement, "end_date");
         int hasAlarmIndex = StatementColumns.indexOf(statement, "has_alarm");
         int isRepeatIndex = StatementColumns.indexOf(statement, "is_repeat");
         int repeat0Index = StatementColumns.indexOf(statement, "repeat_0");
         int repeat1Index = StatementColumns.indexOf(statement, "repeat_1");
         int repeat2Index = StatementColumns.indexOf(statement, "repeat_2");
         int repeat3Index = StatementColumns.indexOf(statement, "repeat_3");
         int repeat4Index = StatementColumns.indexOf(statement, "repeat_4");
         int repeat5Index = StatementColumns.indexOf(statement, "repeat_5");
         int repeat6Index = StatementColumns.indexOf(statement, "repeat_6");
         int isDefaultIndex = StatementColumns.indexOf(statement, "is_default");
         int repeatMonthlyIndex = StatementColumns.indexOf(statement, "repeat_monthly");
         int repeatYearlyIndex = StatementColumns.indexOf(statement, "repeat_yearly");
         int lastRunIdIndex = StatementColumns.indexOf(statement, "last_run_id");
         int senderTypeIndex = StatementColumns.indexOf(statement, "sender_type");
         int isTemporaryIndex = StatementColumns.indexOf(statement, "is_temporary");
         int bluetoothDevicesIndex = StatementColumns.indexOf(statement, "bluetooth_devices");
         list = new ArrayList<>();
         // One ProfilerEntity is built per row that step returns, appended in step order.
         while (statement.step()) {
            boolean idIsNull = statement.isNull(idIndex);
            String bluetoothDevices = null;
            Integer id;
            if (idIsNull) {
               id = null;
            } else {
               id = (int) statement.getLong(idIndex);
            }
            int statusId = (int) statement.getLong(statusIdIndex);
            int statusType = (int) statement.getLong(statusTypeIndex);
            int active = (int) statement.getLong(activeIndex);
            int working = (int) statement.getLong(workingIndex);
            String startTime = statement.isNull(startTimeIndex) ? null : statement.getText(startTimeIndex);
            String endTime = statement.isNull(endTimeIndex) ? null : statement.getText(endTimeIndex);
            String startDate = statement.isNull(startDateIndex) ? null : statement.getText(startDateIndex);
            String endDate = statement.isNull(endDateIndex) ? null : statement.getText(endDateIndex);
            int hasAlarm = (int) statement.getLong(hasAlarmIndex);
            int isRepeat = (int) statement.getLong(isRepeatIndex);
            int repeat0 = (int) statement.getLong(repeat0Index);
            int repeat1 = (int) statement.getLong(repeat1Index);
            int repeat2 = (int) statement.getLong(repeat2Index);
            int repeat3 = (int) statement.getLong(repeat3Index);
            int repeat4 = (int) statement.getLong(repeat4Index);
            int repeat5 = (int) statement.getLong(repeat5Index);
            int repeat6 = (int) statement.getLong(repeat6Index);
            int isDefault = (int) statement.getLong(isDefaultIndex);
            int repeatMonthly = (int) statement.getLong(repeatMonthlyIndex);
            int repeatYearly = (int) statement.getLong(repeatYearlyIndex);
            int lastRunId = (int) statement.getLong(lastRunIdIndex);
            int senderType = (int) statement.getLong(senderTypeIndex);
            int isTemporary = (int) statement.getLong(isTemporaryIndex);
            if (!statement.isNull(bluetoothDevicesIndex)) {
               bluetoothDevices = statement.getText(bluetoothDevicesIndex);
            }
            list.add(new ProfilerEntity(id, statusId, statusType, active, working, startTime, endTime, startDate,
                  endDate, hasAlarm, isRepeat, repeat0, repeat1, repeat2, repeat3, repeat4, repeat5, repeat6,
                  isDefault, repeatMonthly, repeatYearly, lastRunId, senderType, isTemporary, bluetoothDevices));
         }
      } finally {
         statement.close();
      }
      return list;
   }

   /**
    * Backs operation 13: collects every statuses row whose type equals argument and whose visible
    * column is 1 into a list of StatusEntity, empty when none match.
    */
   private final Object queryVisibleStatusesByType(Object connRaw) throws Exception {
      int argument = this.argument;
      // Rows whose visible value is anything other than 1 are filtered by the SQL and never
      // mapped.
      DbStatement statement = ((DbConnection) connRaw).prepare("SELECT * FROM statuses WHERE type = ? AND visible = 1");
      ArrayList<StatusEntity> list;
      try {
         statement.bindLong(1, argument);
         // Statuses use their own column set. The same lookups appear in queryStatusById, and both
         // feed the StatusEntity constructor positionally.
         int idIndex = StatementColumns.indexOf(statement, "_id");
         int typeIndex = StatementColumns.indexOf(statement, "type");
         int nameIndex = StatementColumns.indexOf(statement, "name");
         int messageIdIndex = StatementColumns.indexOf(statement, "message_id");
         int isDefaultIndex = StatementColumns.indexOf(statement, "is_default");
         int keywordsIndex = StatementColumns.indexOf(statement, "keywords");
         int isKeywordPartOfSentenceIndex = StatementColumns.indexOf(statement, "is_keyword_part_of_sentence");
         int visibleIndex = StatementColumns.indexOf(statement, "visible");
         int respondToCallsIndex = StatementColumns.indexOf(statement, "respond_to_calls");
         int respondToSmsIndex = StatementColumns.indexOf(statement, "respond_to_sms");
         int respondToWhatsappIndex = StatementColumns.indexOf(statement, "respond_to_whatsapp");
         int respondToWhatsappBusinessIndex = StatementColumns.indexOf(statement, "respond_to_whatsapp_business");
         int respondToFacebookIndex = StatementColumns.indexOf(statement, "respond_to_facebook");
         int respondToGoogleVoiceIndex = StatementColumns.indexOf(statement, "respond_to_google_voice");
         int respondToHangoutsIndex = StatementColumns.indexOf(statement, "respond_to_hangouts");
         int respondToInstagramIndex = StatementColumns.indexOf(statement, "respond_to_instagram");
         int respondToTelegramIndex = StatementColumns.indexOf(statement, "respond_to_telegram");
         int respondToLinkedinIndex = StatementColumns.indexOf(statement, "respond_to_linkedin");
         int respondToViberIndex = StatementColumns.indexOf(statement, "respond_to_viber");
         int respondToSkypeIndex = StatementColumns.indexOf(statement, "respond_to_skype");
         int respondToLineIndex = StatementColumns.indexOf(statement, "respond_to_line");
         int respondToKakaoTalkIndex = StatementColumns.indexOf(statement, "respond_to_kakao_talk");
         int respondToSignalIndex = StatementColumns.indexOf(statement, "respond_to_signal");
         int respondToDiscordIndex = StatementColumns.indexOf(statement, "respond_to_discord");
         int respondToMsTeamsIndex = StatementColumns.indexOf(statement, "respond_to_ms_teams");
         list = new ArrayList<>();
         while (statement.step()) {
            boolean idIsNull = statement.isNull(idIndex);
            // Reset per row so that a NULL keywords column yields null rather than the previous
            // row's text.
            String keywords = null;
            Integer id;
            if (idIsNull) {
               id = null;
            } else {
               id = (int) statement.getLong(idIndex);
            }
            // Unlike status_type in profilers, type here is NULL-checked and kept as a nullable
            // Integer, as are _id and name. message_id and is_default are read with getLong
            // without a NULL check.
            Integer type = statement.isNull(typeIndex) ? null : Integer.valueOf((int) statement.getLong(typeIndex));
            String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
            int messageId = (int) statement.getLong(messageIdIndex);
            int isDefault = (int) statement.getLong(isDefaultIndex);
            if (!statement.isNull(keywordsIndex)) {
               keywords = statement.getText(keywordsIndex);
            }
            int isKeywordPartOfSentence = (int) statement.getLong(isKeywordPartOfSentenceIndex);
            // The visible flag and the respond_to columns are read as plain ints and passed on
            // unchanged; nothing here converts them to booleans.
            int visible = (int) statement.getLong(visibleIndex);
            int respondToCalls = (int) statement.getLong(respondToCallsIndex);
            int respondToSms = (int) statement.getLong(respondToSmsIndex);
            int respondToWhatsapp = (int) statement.getLong(respondToWhatsappIndex);
            int respondToWhatsappBusiness = (int) statement.getLong(respondToWhatsappBusinessIndex);
            int respondToFacebook = (int) statement.getLong(respondToFacebookIndex);
            int respondToGoogleVoice = (int) statement.getLong(respondToGoogleVoiceIndex);
            int respondToHangouts = (int) statement.getLong(respondToHangoutsIndex);
            int respondToInstagram = (int) statement.getLong(respondToInstagramIndex);
            int respondToTelegram = (int) statement.getLong(respondToTelegramIndex);
            int respondToLinkedin = (int) statement.getLong(respondToLinkedinIndex);
            int respondToViber = (int) statement.getLong(respondToViberIndex);
            int respondToSkype = (int) statement.getLong(respondToSkypeIndex);
            int respondToLine = (int) statement.getLong(respondToLineIndex);
            int respondToKakaoTalk = (int) statement.getLong(respondToKakaoTalkIndex);
            int respondToSignal = (int) statement.getLong(respondToSignalIndex);
            int respondToDiscord = (int) statement.getLong(respondToDiscordIndex);
            int respondToMsTeams = (int) statement.getLong(respondToMsTeamsIndex);
            // Positional arguments follow the StatusEntity constructor. keywords sits sixth,
            // between isDefault and isKeywordPartOfSentence, so any reordering here must match
            // that constructor.
            list.add(new StatusEntity(id, type, name, messageId, isDefault, keywords, isKeywordPartOfSentence,
                  visible, respondToCalls, respondToSms, respondToWhatsapp, respondToWhatsappBusiness,
                  respondToFacebook, respondToGoogleVoice, respondToHangouts, respondToInstagram, respondToTelegram,
                  respondToLinkedin, respondToViber, respondToSkype, respondToLine, respondToKakaoTalk,
                  respondToSignal, respondToDiscord, respondToMsTeams));
         }
      } finally {
         statement.close();
      }
      return list;
   }

   /**
    * Backs operation 14: looks up the statuses row with _id equal to argument and returns it as a
    * StatusEntity, or null when step finds no row.
    */
   private final Object queryStatusById(Object connRaw) throws Exception {
      int argument = this.argument;
      DbStatement statement = ((DbConnection) connRaw).prepare("SELECT * FROM statuses WHERE _id = ?");
      long boundId = argument;
      Object result;
      try {
         statement.bindLong(1, boundId);
         int idIndex = StatementColumns.indexOf(statement, "_id");
         int typeIndex = StatementColumns.indexOf(statement, "type");
         int nameIndex = StatementColumns.indexOf(statement, "name");
         int messageIdIndex = StatementColumns.indexOf(statement, "message_id");
         int isDefaultIndex = StatementColumns.indexOf(statement, "is_default");
         int keywordsIndex = StatementColumns.indexOf(statement, "keywords");
         int isKeywordPartOfSentenceIndex = StatementColumns.indexOf(statement, "is_keyword_part_of_sentence");
         int visibleIndex = StatementColumns.indexOf(statement, "visible");
         int respondToCallsIndex = StatementColumns.indexOf(statement, "respond_to_calls");
         int respondToSmsIndex = StatementColumns.indexOf(statement, "respond_to_sms");
         int respondToWhatsappIndex = StatementColumns.indexOf(statement, "respond_to_whatsapp");
         int respondToWhatsappBusinessIndex = StatementColumns.indexOf(statement, "respond_to_whatsapp_business");
         int respondToFacebookIndex = StatementColumns.indexOf(statement, "respond_to_facebook");
         int respondToGoogleVoiceIndex = StatementColumns.indexOf(statement, "respond_to_google_voice");
         int respondToHangoutsIndex = StatementColumns.indexOf(statement, "respond_to_hangouts");
         int respondToInstagramIndex = StatementColumns.indexOf(statement, "respond_to_instagram");
         int respondToTelegramIndex = StatementColumns.indexOf(statement, "respond_to_telegram");
         int respondToLinkedinIndex = StatementColumns.indexOf(statement, "respond_to_linkedin");
         int respondToViberIndex = StatementColumns.indexOf(statement, "respond_to_viber");
         int respondToSkypeIndex = StatementColumns.indexOf(statement, "respond_to_skype");
         int respondToLineIndex = StatementColumns.indexOf(statement, "respond_to_line");
         int respondToKakaoTalkIndex = StatementColumns.indexOf(statement, "respond_to_kakao_talk");
         int respondToSignalIndex = StatementColumns.indexOf(statement, "respond_to_signal");
         int respondToDiscordIndex = StatementColumns.indexOf(statement, "respond_to_discord");
         int respondToMsTeamsIndex = StatementColumns.indexOf(statement, "respond_to_ms_teams");
         // step is called once, so only the first matching row is mapped.
         boolean hasRow = statement.step();
         // keywords and result start as null, so neither the no-row path nor a NULL keywords
         // column needs an extra branch.
         String keywords = null;
         result = null;
         if (hasRow) {
            Integer id;
            if (statement.isNull(idIndex)) {
               id = null;
            } else {
               id = (int) statement.getLong(idIndex);
            }
            Integer type = statement.isNull(typeIndex) ? null : Integer.valueOf((int) statement.getLong(typeIndex));
            String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
            int messageId = (int) statement.getLong(messageIdIndex);
            int isDefault = (int) statement.getLong(isDefaultIndex);
            if (!statement.isNull(keywordsIndex)) {
               keywords = statement.getText(keywordsIndex);
            }
            int isKeywordPartOfSentence = (int) statement.getLong(isKeywordPartOfSentenceIndex);
            int visible = (int) statement.getLong(visibleIndex);
            int respondToCalls = (int) statement.getLong(respondToCallsIndex);
            int respondToSms = (int) statement.getLong(respondToSmsIndex);
            int respondToWhatsapp = (int) statement.getLong(respondToWhatsappIndex);
            int respondToWhatsappBusiness = (int) statement.getLong(respondToWhatsappBusinessIndex);
            int respondToFacebook = (int) statement.getLong(respondToFacebookIndex);
            int respondToGoogleVoice = (int) statement.getLong(respondToGoogleVoiceIndex);
            int respondToHangouts = (int) statement.getLong(respondToHangoutsIndex);
            int respondToInstagram = (int) statement.getLong(respondToInstagramIndex);
            int respondToTelegram = (int) statement.getLong(respondToTelegramIndex);
            int respondToLinkedin = (int) statement.getLong(respondToLinkedinIndex);
            int respondToViber = (int) statement.getLong(respondToViberIndex);
            int respondToSkype = (int) statement.getLong(respondToSkypeIndex);
            int respondToLine = (int) statement.getLong(respondToLineIndex);
            int respondToKakaoTalk = (int) statement.getLong(respondToKakaoTalkIndex);
            int respondToSignal = (int) statement.getLong(respondToSignalIndex);
            int respondToDiscord = (int) statement.getLong(respondToDiscordIndex);
            int respondToMsTeams = (int) statement.getLong(respondToMsTeamsIndex);
            result = new StatusEntity(id, type, name, messageId, isDefault, keywords, isKeywordPartOfSentence,
                  visible, respondToCalls, respondToSms, respondToWhatsapp, respondToWhatsappBusiness,
                  respondToFacebook, respondToGoogleVoice, respondToHangouts, respondToInstagram, respondToTelegram,
                  respondToLinkedin, respondToViber, respondToSkype, respondToLine, respondToKakaoTalk,
                  respondToSignal, respondToDiscord, respondToMsTeams);
         }
      } finally {
         statement.close();
      }
      // Null here means no statuses row had the requested _id.
      return result;
   }

   /**
    * Dispatches on operation and returns the branch's value typed as Object. Operations 0, 2, 3,
    * 7, 8, 13 and the default return lists, and 1, 5 and 14 return a single entity or null. The
    * writes 4, 6, 9 and 10 return the unit value, 11 returns null, and 12 returns the countChanges
    * result. The caller must supply a DbConnection, since every branch casts connRaw to it.
    */
   @Override
   public final Object invoke(Object connRaw) {
      // The try spans the whole switch, so anything thrown in any branch reaches the single catch
      // below. That includes checked exceptions from the private helpers.
      try {
         int operation = this.operation;
         // Shared return value for the write branches that have nothing to report.
         UnitValue unit = UnitValue.INSTANCE;
         // Declared before the switch but only assigned in operation 1. It stays null when the
         // message row is missing or its _message column is NULL.
         String messageText = null;
         // Operation 1's return value, null unless a messages row matched.
         Object result = null;
         int argument = this.argument;
         // Each case ends in a return, so none falls through into the next, and the default
         // handles every operation outside 0 to 14.
         switch (operation) {
            // Operation 0: lists the block_lists rows whose status_id equals argument, mapped to
            // BlockListData in step order, and empty when none match.
            case 0: {
               DbStatement statement = ((DbConnection) connRaw).prepare("SELECT * FROM block_lists WHERE status_id = ?");
               long statusId = argument;
               ArrayList<BlockListData> list;
               try {
                  statement.bindLong(1, statusId);
                  int idIndex = StatementColumns.indexOf(statement, "_id");
                  int statusIdIndex = StatementColumns.indexOf(statement, "status_id");
                  int phoneIndex = StatementColumns.indexOf(statement, "phone");
                  int startRangeIndex = StatementColumns.indexOf(statement, "start_range");
                  int endRangeIndex = StatementColumns.indexOf(statement, "end_range");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     // _id, phone, start_range and end_range are NULL-checked, while status_id is
                     // read into a primitive int.
                     Integer id = statement.isNull(idIndex) ? null : Integer.valueOf((int) statement.getLong(idIndex));
                     int rowStatusId = (int) statement.getLong(statusIdIndex);
                     String phone = statement.isNull(phoneIndex) ? null : statement.getText(phoneIndex);
                     String startRange = statement.isNull(startRangeIndex) ? null : statement.getText(startRangeIndex);
                     String endRange = statement.isNull(endRangeIndex) ? null : statement.getText(endRangeIndex);
                     list.add(new BlockListData(id, rowStatusId, phone, startRange, endRange));
                  }
               } finally {
                  // Closed before the list is returned or before any exception from the loop
                  // propagates.
                  statement.close();
               }
               return list;
            }
            // Operation 1: fetches the messages row whose _id equals argument and returns it as a
            // MessageEntity, or null when there is none.
            case 1: {
               DbStatement statement = ((DbConnection) connRaw).prepare("SELECT * FROM messages WHERE _id = ?");
               long messageId = argument;
               try {
                  statement.bindLong(1, messageId);
                  int idIndex = StatementColumns.indexOf(statement, "_id");
                  // This table's column names carry a leading underscore (_type, _message,
                  // _statusId), unlike the other tables here, and the lookups must use those exact
                  // names.
                  int typeIndex = StatementColumns.indexOf(statement, "_type");
                  int messageIndex = StatementColumns.indexOf(statement, "_message");
                  int statusIdIndex = StatementColumns.indexOf(statement, "_statusId");
                  // Only the first matching row is mapped; step is not called again.
                  if (statement.step()) {
                     Integer id = statement.isNull(idIndex) ? null : Integer.valueOf((int) statement.getLong(idIndex));
                     int type = (int) statement.getLong(typeIndex);
                     // A NULL _message leaves messageText at its initial null.
                     if (!statement.isNull(messageIndex)) {
                        messageText = statement.getText(messageIndex);
                     }
                     int statusId = (int) statement.getLong(statusIdIndex);
                     // Built only inside the row branch, so result remains null when step found
                     // nothing.
                     result = new MessageEntity(id, type, messageText, statusId);
                  }
               } finally {
                  statement.close();
               }
               // Null here means no messages row had that _id.
               return result;
            }
            // Operation 2: lists profilers whose status_type equals argument and whose
            // is_temporary is 0. It uses the same column mapping into ProfilerEntity as the other
            // profiler reads.
            case 2: {
               DbStatement statement = ((DbConnection) connRaw).prepare("SELECT * FROM profilers WHERE status_type = ? AND is_temporary = 0");
               ArrayList<ProfilerEntity> list;
               try {
                  // The int argument goes straight to bindLong and is widened there, giving the
                  // same value as the explicit long copies in other branches.
                  statement.bindLong(1, argument);
                  int idIndex = StatementColumns.indexOf(statement, "_id");
                  int statusIdIndex = StatementColumns.indexOf(statement, "status_id");
                  int statusTypeIndex = StatementColumns.indexOf(statement, "status_type");
                  int activeIndex = StatementColumns.indexOf(statement, "active");
                  int workingIndex = StatementColumns.indexOf(statement, "working");
                  int startTimeIndex = StatementColumns.indexOf(statement, "start_time");
                  int endTimeIndex = StatementColumns.indexOf(statement, "end_time");
                  int startDateIndex = StatementColumns.indexOf(statement, "start_date");
                  int endDateIndex = StatementColumns.indexOf(statement, "end_date");
                  int hasAlarmIndex = StatementColumns.indexOf(statement, "has_alarm");
                  int isRepeatIndex = StatementColumns.indexOf(statement, "is_repeat");
                  int repeat0Index = StatementColumns.indexOf(statement, "repeat_0");
                  int repeat1Index = StatementColumns.indexOf(statement, "repeat_1");
                  int repeat2Index = StatementColumns.indexOf(statement, "repeat_2");
                  int repeat3Index = StatementColumns.indexOf(statement, "repeat_3");
                  int repeat4Index = StatementColumns.indexOf(statement, "repeat_4");
                  int repeat5Index = StatementColumns.indexOf(statement, "repeat_5");
                  int repeat6Index = StatementColumns.indexOf(statement, "repeat_6");
                  int isDefaultIndex = StatementColumns.indexOf(statement, "is_default");
                  int repeatMonthlyIndex = StatementColumns.indexOf(statement, "repeat_monthly");
                  int repeatYearlyIndex = StatementColumns.indexOf(statement, "repeat_yearly");
                  int lastRunIdIndex = StatementColumns.indexOf(statement, "last_run_id");
                  int senderTypeIndex = StatementColumns.indexOf(statement, "sender_type");
                  int isTemporaryIndex = StatementColumns.indexOf(statement, "is_temporary");
                  int bluetoothDevicesIndex = StatementColumns.indexOf(statement, "bluetooth_devices");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     Integer id;
                     if (statement.isNull(idIndex)) {
                        id = null;
                     } else {
                        id = (int) statement.getLong(idIndex);
                     }
                     int statusId = (int) statement.getLong(statusIdIndex);
                     int statusType = (int) statement.getLong(statusTypeIndex);
                     int active = (int) statement.getLong(activeIndex);
                     int working = (int) statement.getLong(workingIndex);
                     String startTime = statement.isNull(startTimeIndex) ? null : statement.getText(startTimeIndex);
                     String endTime = statement.isNull(endTimeIndex) ? null : statement.getText(endTimeIndex);
                     String startDate = statement.isNull(startDateIndex) ? null : statement.getText(startDateIndex);
                     String endDate = statement.isNull(endDateIndex) ? null : statement.getText(endDateIndex);
                     int hasAlarm = (int) statement.getLong(hasAlarmIndex);
                     int isRepeat = (int) statement.getLong(isRepeatIndex);
                     int repeat0 = (int) statement.getLong(repeat0Index);
                     int repeat1 = (int) statement.getLong(repeat1Index);
                     int repeat2 = (int) statement.getLong(repeat2Index);
                     int repeat3 = (int) statement.getLong(repeat3Index);
                     int repeat4 = (int) statement.getLong(repeat4Index);
                     int repeat5 = (int) statement.getLong(repeat5Index);
                     int repeat6 = (int) statement.getLong(repeat6Index);
                     int isDefault = (int) statement.getLong(isDefaultIndex);
                     int repeatMonthly = (int) statement.getLong(repeatMonthlyIndex);
                     int repeatYearly = (int) statement.getLong(repeatYearlyIndex);
                     int lastRunId = (int) statement.getLong(lastRunIdIndex);
                     int senderType = (int) statement.getLong(senderTypeIndex);
                     int isTemporary = (int) statement.getLong(isTemporaryIndex);
                     // Has the same effect as the separate null check in the helpers: null for a
                     // NULL column and the stored text otherwise, computed fresh for every row.
                     String bluetoothDevices = statement.isNull(bluetoothDevicesIndex) ? null : statement.getText(bluetoothDevicesIndex);
                     list.add(new ProfilerEntity(id, statusId, statusType, active, working, startTime, endTime,
                           startDate, endDate, hasAlarm, isRepeat, repeat0, repeat1, repeat2, repeat3, repeat4,
                           repeat5, repeat6, isDefault, repeatMonthly, repeatYearly, lastRunId, senderType,
                           isTemporary, bluetoothDevices));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Operation 3: lists profilers whose status_type equals argument and whose active is
            // 1. Operation 7 differs by filtering on status_id instead of status_type.
            case 3: {
               DbStatement statement = ((DbConnection) connRaw).prepare("SELECT * FROM profilers WHERE status_type = ? AND active = 1");
               long statusTypeArgument = argument;
               ArrayList<ProfilerEntity> list;
               try {
                  statement.bindLong(1, statusTypeArgument);
                  int idIndex = StatementColumns.indexOf(statement, "_id");
                  int statusIdIndex = StatementColumns.indexOf(statement, "status_id");
                  int statusTypeIndex = StatementColumns.indexOf(statement, "status_type");
                  int activeIndex = StatementColumns.indexOf(statement, "active");
                  int workingIndex = StatementColumns.indexOf(statement, "working");
                  int startTimeIndex = StatementColumns.indexOf(statement, "start_time");
                  int endTimeIndex = StatementColumns.indexOf(statement, "end_time");
                  int startDateIndex = StatementColumns.indexOf(statement, "start_date");
                  int endDateIndex = StatementColumns.indexOf(statement, "end_date");
                  int hasAlarmIndex = StatementColumns.indexOf(statement, "has_alarm");
                  int isRepeatIndex = StatementColumns.indexOf(statement, "is_repeat");
                  int repeat0Index = StatementColumns.indexOf(statement, "repeat_0");
                  int repeat1Index = StatementColumns.indexOf(statement, "repeat_1");
                  int repeat2Index = StatementColumns.indexOf(statement, "repeat_2");
                  int repeat3Index = StatementColumns.indexOf(statement, "repeat_3");
                  int repeat4Index = StatementColumns.indexOf(statement, "repeat_4");
                  int repeat5Index = StatementColumns.indexOf(statement, "repeat_5");
                  int repeat6Index = StatementColumns.indexOf(statement, "repeat_6");
                  int isDefaultIndex = StatementColumns.indexOf(statement, "is_default");
                  int repeatMonthlyIndex = StatementColumns.indexOf(statement, "repeat_monthly");
                  int repeatYearlyIndex = StatementColumns.indexOf(statement, "repeat_yearly");
                  int lastRunIdIndex = StatementColumns.indexOf(statement, "last_run_id");
                  int senderTypeIndex = StatementColumns.indexOf(statement, "sender_type");
                  int isTemporaryIndex = StatementColumns.indexOf(statement, "is_temporary");
                  int bluetoothDevicesIndex = StatementColumns.indexOf(statement, "bluetooth_devices");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     Integer id;
                     if (statement.isNull(idIndex)) {
                        id = null;
                     } else {
                        id = (int) statement.getLong(idIndex);
                     }
                     int statusId = (int) statement.getLong(statusIdIndex);
                     int statusType = (int) statement.getLong(statusTypeIndex);
                     int active = (int) statement.getLong(activeIndex);
                     int working = (int) statement.getLong(workingIndex);
                     String startTime = statement.isNull(startTimeIndex) ? null : statement.getText(startTimeIndex);
                     String endTime = statement.isNull(endTimeIndex) ? null : statement.getText(endTimeIndex);
                     String startDate = statement.isNull(startDateIndex) ? null : statement.getText(startDateIndex);
                     String endDate = statement.isNull(endDateIndex) ? null : statement.getText(endDateIndex);
                     int hasAlarm = (int) statement.getLong(hasAlarmIndex);
                     int isRepeat = (int) statement.getLong(isRepeatIndex);
                     int repeat0 = (int) statement.getLong(repeat0Index);
                     int repeat1 = (int) statement.getLong(repeat1Index);
                     int repeat2 = (int) statement.getLong(repeat2Index);
                     int repeat3 = (int) statement.getLong(repeat3Index);
                     int repeat4 = (int) statement.getLong(repeat4Index);
                     int repeat5 = (int) statement.getLong(repeat5Index);
                     int repeat6 = (int) statement.getLong(repeat6Index);
                     int isDefault = (int) statement.getLong(isDefaultIndex);
                     int repeatMonthly = (int) statement.getLong(repeatMonthlyIndex);
                     int repeatYearly = (int) statement.getLong(repeatYearlyIndex);
                     int lastRunId = (int) statement.getLong(lastRunIdIndex);
                     int senderType = (int) statement.getLong(senderTypeIndex);
                     int isTemporary = (int) statement.getLong(isTemporaryIndex);
                     String bluetoothDevices = statement.isNull(bluetoothDevicesIndex) ? null : statement.getText(bluetoothDevicesIndex);
                     list.add(new ProfilerEntity(id, statusId, statusType, active, working, startTime, endTime,
                           startDate, endDate, hasAlarm, isRepeat, repeat0, repeat1, repeat2, repeat3, repeat4,
                           repeat5, repeat6, isDefault, repeatMonthly, repeatYearly, lastRunId, senderType,
                           isTemporary, bluetoothDevices));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Operation 4: sets status_id to argument on every profilers row whose is_default is
            // 1, whatever status those rows had before. No rows are read back.
            case 4: {
               DbStatement statement = ((DbConnection) connRaw).prepare("UPDATE profilers SET status_id = ? WHERE is_default = 1");
               long statusId = argument;
               try {
                  statement.bindLong(1, statusId);
                  // A write statement produces no rows, so one step executes it and its boolean
                  // result is not needed.
                  statement.step();
               } finally {
                  statement.close();
               }
               // Returns the unit value rather than a row count, so callers cannot tell from this
               // whether any default profiler existed.
               return unit;
            }
            // Operation 5 delegates to queryProfilerById; the checked exceptions it declares are
            // caught by the surrounding try.
            case 5:
               return queryProfilerById(connRaw);
            // Operation 6: deletes every profilers row whose status_id equals argument. A status
            // with no profilers deletes nothing and still returns the unit value.
            case 6: {
               DbStatement statement = ((DbConnection) connRaw).prepare("DELETE FROM profilers WHERE status_id = ?");
               long statusId = argument;
               try {
                  statement.bindLong(1, statusId);
                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
            // Operation 7: active profilers for the status id given in argument.
            case 7:
               return queryActiveProfilersByStatus(connRaw);
            // Operation 8: default profilers for the status id given in argument.
            case 8:
               return queryDefaultProfilersByStatus(connRaw);
            // Operation 9: deletes the profilers rows whose _id equals argument. An unknown id
            // deletes nothing.
            case 9: {
               DbStatement statement = ((DbConnection) connRaw).prepare("DELETE FROM profilers WHERE _id = ?");
               long profilerId = argument;
               try {
                  statement.bindLong(1, profilerId);
                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
            // Operation 10: deletes rows from sending_mms_v2 whose _id equals argument, then
            // returns the unit value.
            case 10: {
               DbStatement statement = ((DbConnection) connRaw).prepare("DELETE FROM sending_mms_v2 WHERE _id = ?");
               long mmsId = argument;
               try {
                  statement.bindLong(1, mmsId);
                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
            // Operation 11: sets is_answered to 1 on sent_cache_data rows whose _id equals
            // argument. Unlike the other writes it returns null, not the unit value.
            case 11: {
               DbStatement statement = ((DbConnection) connRaw).prepare("UPDATE sent_cache_data SET is_answered = ? WHERE _id = ?");
               try {
                  // The first placeholder takes the constant 1 for is_answered, and argument goes
                  // to the second placeholder, the _id in the WHERE clause.
                  statement.bindLong(1, 1L);
                  statement.bindLong(2, argument);
                  statement.step();
               } finally {
                  statement.close();
               }
               return null;
            }
            // Operation 12: deletes the statuses row with _id equal to argument and returns
            // ConnectionUtil.countChanges for the connection. It is the only write whose result
            // comes from the database.
            case 12: {
               // The typed connection is kept in a local because it is needed twice, once for
               // prepare and once for countChanges.
               DbConnection connection = (DbConnection) connRaw;
               DbStatement statement = connection.prepare("DELETE FROM statuses WHERE _id = ?");
               long statusId = argument;
               try {
                  statement.bindLong(1, statusId);
                  statement.step();
                  // The return value is computed inside the try: after the delete has stepped, and
                  // before the finally closes the statement. countChanges therefore reads the
                  // connection right after this delete.
                  return ConnectionUtil.countChanges(connection);
               } finally {
                  statement.close();
               }
            }
            // Operation 13: visible statuses for the type given in argument.
            case 13:
               return queryVisibleStatusesByType(connRaw);
            // Operation 14: one status by _id, or null.
            case 14:
               return queryStatusById(connRaw);
            // Any other operation value runs the workspec query. Here argument caps how many rows
            // may be counted as scheduled, and the rows returned are unscheduled candidates that
            // fit under that cap.
            default: {
               DbConnection connection = (DbConnection) connRaw;
               // Candidates are state = 0 rows with schedule_requested_at = -1, earliest
               // last_enqueue_time first. The subquery counts rows with schedule_requested_at
               // other than -1, a zero-length content_uri_triggers value and a state outside 2, 3
               // and 5. The LIMIT is argument minus that count, floored at 0. With argument 20 and
               // 15 counted rows the limit is 5; with 25 counted rows MAX gives 0 and the list is
               // empty.
               DbStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))");
               // Bound as the single placeholder inside the LIMIT subquery. A negative argument
               // minus a non-negative count stays negative, so MAX gives a limit of 0.
               long schedulerLimit = argument;
               ArrayList<WorkSpecEntity> list;
               try {
                  statement.bindLong(1, schedulerLimit);
                  // This table's key column is id rather than _id. The lookups cover the work spec
                  // columns and the constraint columns that are grouped into WorkConstraints
                  // below.
                  int idIndex = StatementColumns.indexOf(statement, "id");
                  int stateIndex = StatementColumns.indexOf(statement, "state");
                  int workerClassNameIndex = StatementColumns.indexOf(statement, "worker_class_name");
                  int inputMergerClassNameIndex = StatementColumns.indexOf(statement, "input_merger_class_name");
                  int inputIndex = StatementColumns.indexOf(statement, "input");
                  int outputIndex = StatementColumns.indexOf(statement, "output");
                  int initialDelayIndex = StatementColumns.indexOf(statement, "initial_delay");
                  int intervalDurationIndex = StatementColumns.indexOf(statement, "interval_duration");
                  int flexDurationIndex = StatementColumns.indexOf(statement, "flex_duration");
                  int runAttemptCountIndex = StatementColumns.indexOf(statement, "run_attempt_count");
                  int backoffPolicyIndex = StatementColumns.indexOf(statement, "backoff_policy");
                  int backoffDelayDurationIndex = StatementColumns.indexOf(statement, "backoff_delay_duration");
                  int lastEnqueueTimeIndex = StatementColumns.indexOf(statement, "last_enqueue_time");
                  int minimumRetentionDurationIndex = StatementColumns.indexOf(statement, "minimum_retention_duration");
                  int scheduleRequestedAtIndex = StatementColumns.indexOf(statement, "schedule_requested_at");
                  int runInForegroundIndex = StatementColumns.indexOf(statement, "run_in_foreground");
                  int outOfQuotaPolicyIndex = StatementColumns.indexOf(statement, "out_of_quota_policy");
                  int periodCountIndex = StatementColumns.indexOf(statement, "period_count");
                  int generationIndex = StatementColumns.indexOf(statement, "generation");
                  int nextScheduleTimeOverrideIndex = StatementColumns.indexOf(statement, "next_schedule_time_override");
                  int nextScheduleTimeOverrideGenerationIndex = StatementColumns.indexOf(statement, "next_schedule_time_override_generation");
                  int stopReasonIndex = StatementColumns.indexOf(statement, "stop_reason");
                  int traceTagIndex = StatementColumns.indexOf(statement, "trace_tag");
                  int backoffOnSystemInterruptionsIndex = StatementColumns.indexOf(statement, "backoff_on_system_interruptions");
                  int requiredNetworkTypeIndex = StatementColumns.indexOf(statement, "required_network_type");
                  int requiredNetworkRequestIndex = StatementColumns.indexOf(statement, "required_network_request");
                  int requiresChargingIndex = StatementColumns.indexOf(statement, "requires_charging");
                  int requiresDeviceIdleIndex = StatementColumns.indexOf(statement, "requires_device_idle");
                  int requiresBatteryNotLowIndex = StatementColumns.indexOf(statement, "requires_battery_not_low");
                  int requiresStorageNotLowIndex = StatementColumns.indexOf(statement, "requires_storage_not_low");
                  int triggerContentUpdateDelayIndex = StatementColumns.indexOf(statement, "trigger_content_update_delay");
                  int triggerMaxContentDelayIndex = StatementColumns.indexOf(statement, "trigger_max_content_delay");
                  int contentUriTriggersIndex = StatementColumns.indexOf(statement, "content_uri_triggers");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     // id, worker_class_name and input_merger_class_name are read with getText
                     // without a NULL check, unlike trace_tag further down.
                     String workId = statement.getText(idIndex);
                     // Integer codes for state, backoff_policy, out_of_quota_policy and
                     // required_network_type are turned into their types by WorkConverters; this
                     // method does no decoding of its own.
                     WorkState state = WorkConverters.intToState((int) statement.getLong(stateIndex));
                     String workerClassName = statement.getText(workerClassNameIndex);
                     String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                     byte[] inputBytes = statement.getBlob(inputIndex);
                     WorkData empty = WorkData.EMPTY;
                     // input and output are blobs decoded into WorkData by
                     // WorkDataCodec.fromByteArray.
                     WorkData input = WorkDataCodec.fromByteArray(inputBytes);
                     WorkData output = WorkDataCodec.fromByteArray(statement.getBlob(outputIndex));
                     long initialDelay = statement.getLong(initialDelayIndex);
                     long intervalDuration = statement.getLong(intervalDurationIndex);
                     long flexDuration = statement.getLong(flexDurationIndex);
                     int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                     BackoffMode backoffPolicy = WorkConverters.intToBackoffPolicy((int) statement.getLong(backoffPolicyIndex));
                     long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                     long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                     long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                     long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                     // Stored flags become booleans by comparing with 0, so any nonzero value
                     // reads as true. The four requires_ columns below follow the same rule.
                     boolean runInForeground = (int) statement.getLong(runInForegroundIndex) != 0;
                     QuotaPolicy outOfQuotaPolicy = WorkConverters.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyIndex));
                     int periodCount = (int) statement.getLong(periodCountIndex);
                     int generation = (int) statement.getLong(generationIndex);
                     long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                     int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                     int stopReason = (int) statement.getLong(stopReasonIndex);
                     String traceTag = statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex);
                     // backoff_on_system_interruptions is the one flag checked for NULL, and a
                     // NULL column gives a null backoffFlag.
                     Number backoffFlag;
                     if (statement.isNull(backoffOnSystemInterruptionsIndex)) {
                        backoffFlag = null;
                     } else {
                        backoffFlag = (int) statement.getLong(backoffOnSystemInterruptionsIndex);
                     }
                     // Three outcomes: a NULL column gives null, 0 gives false, and any other
                     // value gives true.
                     Boolean backoffOnSystemInterruptions = backoffFlag != null ? Boolean.valueOf(backoffFlag.intValue() != 0) : null;
                     RequiredNetwork requiredNetworkType = WorkConverters.intToNetworkType((int) statement.getLong(requiredNetworkTypeIndex));
                     // required_network_request and content_uri_triggers are blobs handed to
                     // WorkConverters for decoding into their structured forms.
                     NetworkRequestSpec requiredNetworkRequest = WorkConverters.byteArrayToNetworkRequest(statement.getBlob(requiredNetworkRequestIndex));
                     boolean requiresCharging = (int) statement.getLong(requiresChargingIndex) != 0;
                     boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleIndex) != 0;
                     boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowIndex) != 0;
                     boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowIndex) != 0;
                     long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                     long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                     LinkedHashSet contentUriTriggers = WorkConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex));
                     // The nine constraint values are gathered into one WorkConstraints, which
                     // becomes the tenth argument of the entity. The network request precedes the
                     // network type in this constructor, the reverse of the column lookups above.
                     WorkConstraints constraints = new WorkConstraints(requiredNetworkRequest, requiredNetworkType,
                           requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow,
                           triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                     // Rows arrive in ORDER BY last_enqueue_time order, ascending, so the first
                     // list element is the earliest-enqueued candidate.
                     list.add(new WorkSpecEntity(workId, state, workerClassName, inputMergerClassName, input, output,
                           initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                           backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                           runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                           nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns. The throw in front lets Java's flow analysis treat this
         // catch as ending the method, so no return is needed after it. The throwable leaves
         // invoke as it was thrown, not wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased at run time, so the cast checks nothing and the original throwable is thrown.
      // At the call site T is inferred as RuntimeException, which lets invoke rethrow checked
      // exceptions without declaring them.
      throw (T) thrown;
   }
}
