/*
 * Supplies the UPDATE statement and its parameter binding for one of three tables, chosen by kind:
 * 0 is messages, 1 is profilers, and any other value is statuses. For each row, createQuery gives
 * the SQL and bind fills its placeholders from the matching entity. The binding order must follow
 * the column order in that SQL. The last placeholder is always the row id, used in the WHERE
 * clause.
 */
package unnamed;

public final class EntityUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   /**
    * This switch value picks both the SQL text and the entity type that bind casts to, so the two
    * methods must agree for any given kind.
    */
   public final int kind;

   public EntityUpdateAdapter(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      switch(this.kind) {
      case 0:
         return "UPDATE OR ABORT `messages` SET `_id` = ?,`_type` = ?,`_message` = ?,`_statusId` = ? WHERE `_id` = ?";
      case 1:
         return "UPDATE OR ABORT `profilers` SET `_id` = ?,`status_id` = ?,`status_type` = ?,`active` = ?,`working` = ?,`start_time` = ?,`end_time` = ?,`start_date` = ?,`end_date` = ?,`has_alarm` = ?,`is_repeat` = ?,`repeat_0` = ?,`repeat_1` = ?,`repeat_2` = ?,`repeat_3` = ?,`repeat_4` = ?,`repeat_5` = ?,`repeat_6` = ?,`is_default` = ?,`repeat_monthly` = ?,`repeat_yearly` = ?,`last_run_id` = ?,`sender_type` = ?,`is_temporary` = ?,`bluetooth_devices` = ? WHERE `_id` = ?";
      default:
         return "UPDATE OR ABORT `statuses` SET `_id` = ?,`type` = ?,`name` = ?,`message_id` = ?,`is_default` = ?,`keywords` = ?,`is_keyword_part_of_sentence` = ?,`visible` = ?,`respond_to_calls` = ?,`respond_to_sms` = ?,`respond_to_whatsapp` = ?,`respond_to_whatsapp_business` = ?,`respond_to_facebook` = ?,`respond_to_google_voice` = ?,`respond_to_hangouts` = ?,`respond_to_instagram` = ?,`respond_to_telegram` = ?,`respond_to_linkedin` = ?,`respond_to_viber` = ?,`respond_to_skype` = ?,`respond_to_line` = ?,`respond_to_kakao_talk` = ?,`respond_to_signal` = ?,`respond_to_discord` = ?,`respond_to_ms_teams` = ? WHERE `_id` = ?";
      }
   }

   @Override
   public final void bind(Statement db, Object obj) {
      switch(this.kind) {
      case 0:
         MessageEntity entity = (MessageEntity)obj;
         // A nullable boxed id is bound as SQL NULL instead of being unboxed, which would throw.
         if (entity.id == null) {
            db.bindNull(1);
         } else {
            db.bindLong(1, (long)entity.id);
         }

         db.bindLong(2, (long)entity.type);
         if (entity.message == null) {
            db.bindNull(3);
         } else {
            db.bindString(3, entity.message);
         }

         db.bindLong(4, (long)entity.statusId);
         // The id is bound a second time for the WHERE clause, so the row matched is the one whose
         // id is being written.
         if (entity.id == null) {
            db.bindNull(5);
         } else {
            db.bindLong(5, (long)entity.id);
         }
         break;
      case 1:
         // The obj argument must be a ProfilerEntity here, or the cast throws a
         // ClassCastException.
         ProfilerEntity profiler = (ProfilerEntity)obj;
         if (profiler.id == null) {
            db.bindNull(1);
         } else {
            db.bindLong(1, (long)profiler.id);
         }

         db.bindLong(2, (long)profiler.statusId);
         db.bindLong(3, (long)profiler.statusType);
         db.bindLong(4, (long)profiler.active);
         db.bindLong(5, (long)profiler.working);
         // The time, date and bluetooth string fields may be null and are bound as NULL when they
         // are. The integer flags are always bound as longs.
         if (profiler.startTime == null) {
            db.bindNull(6);
         } else {
            db.bindString(6, profiler.startTime);
         }

         if (profiler.endTime == null) {
            db.bindNull(7);
         } else {
            db.bindString(7, profiler.endTime);
         }

         if (profiler.startDate == null) {
            db.bindNull(8);
         } else {
            db.bindString(8, profiler.startDate);
         }

         if (profiler.endDate == null) {
            db.bindNull(9);
         } else {
            db.bindString(9, profiler.endDate);
         }

         db.bindLong(10, (long)profiler.hasAlarm);
         db.bindLong(11, (long)profiler.isRepeat);
         // Columns repeat_0 to repeat_6 map in order to parameters 12 to 18.
         db.bindLong(12, (long)profiler.repeat0);
         db.bindLong(13, (long)profiler.repeat1);
         db.bindLong(14, (long)profiler.repeat2);
         db.bindLong(15, (long)profiler.repeat3);
         db.bindLong(16, (long)profiler.repeat4);
         db.bindLong(17, (long)profiler.repeat5);
         db.bindLong(18, (long)profiler.repeat6);
         db.bindLong(19, (long)profiler.isDefault);
         db.bindLong(20, (long)profiler.repeatMonthly);
         db.bindLong(21, (long)profiler.repeatYearly);
         db.bindLong(22, (long)profiler.lastRunId);
         db.bindLong(23, (long)profiler.senderType);
         db.bindLong(24, (long)profiler.isTemporary);
         if (profiler.bluetoothDevices == null) {
            db.bindNull(25);
         } else {
            db.bindString(25, profiler.bluetoothDevices);
         }

         // Parameter 26 fills the WHERE `_id`, after the 25 SET columns.
         if (profiler.id == null) {
            db.bindNull(26);
         } else {
            db.bindLong(26, (long)profiler.id);
         }
         break;
      default:
         StatusEntity status = (StatusEntity)obj;
         if (status.id == null) {
            db.bindNull(1);
         } else {
            db.bindLong(1, (long)status.id);
         }

         // For statuses, both the id and the type are nullable boxed values, so each is checked
         // before binding.
         if (status.type == null) {
            db.bindNull(2);
         } else {
            db.bindLong(2, (long)status.type);
         }

         if (status.name == null) {
            db.bindNull(3);
         } else {
            db.bindString(3, status.name);
         }

         db.bindLong(4, (long)status.messageId);
         db.bindLong(5, (long)status.isDefault);
         if (status.keywords == null) {
            db.bindNull(6);
         } else {
            db.bindString(6, status.keywords);
         }

         db.bindLong(7, (long)status.isKeywordPartOfSentence);
         db.bindLong(8, (long)status.visible);
         // The per-channel respond flags take parameters 9 to 25, in the same order as the column
         // list in createQuery.
         db.bindLong(9, (long)status.respondToCalls);
         db.bindLong(10, (long)status.respondToSms);
         db.bindLong(11, (long)status.respondToWhatsapp);
         db.bindLong(12, (long)status.respondToWhatsappBusiness);
         db.bindLong(13, (long)status.respondToFacebook);
         db.bindLong(14, (long)status.respondToGoogleVoice);
         db.bindLong(15, (long)status.respondToHangouts);
         db.bindLong(16, (long)status.respondToInstagram);
         db.bindLong(17, (long)status.respondToTelegram);
         db.bindLong(18, (long)status.respondToLinkedin);
         db.bindLong(19, (long)status.respondToViber);
         db.bindLong(20, (long)status.respondToSkype);
         db.bindLong(21, (long)status.respondToLine);
         db.bindLong(22, (long)status.respondToKakaoTalk);
         db.bindLong(23, (long)status.respondToSignal);
         db.bindLong(24, (long)status.respondToDiscord);
         db.bindLong(25, (long)status.respondToMsTeams);
         // The final placeholder, 26, is the WHERE id.
         if (status.id == null) {
            db.bindNull(26);
         } else {
            db.bindLong(26, (long)status.id);
         }
      }

   }
}
