/*
 * Value object pairing session data with application info. Its event type is always SESSION_START
 * and is not stored, so it appears in toString and hashCode but plays no part in equality.
 */
package unnamed;

public final class SessionEvent {
   public final SessionData sessionData;
   public final ApplicationInfo2 applicationInfo;

   public SessionEvent(SessionData sessionData, ApplicationInfo2 applicationInfo) {
      this.sessionData = sessionData;
      this.applicationInfo = applicationInfo;
   }

   @Override
   public final String toString() {
      return "SessionEvent(eventType=" + SessionEventType.SESSION_START + ", sessionData=" + this.sessionData + ", applicationInfo=" + this.applicationInfo + ")";
   }

   @Override
   public final int hashCode() {
      // The constant event type seeds the hash, and each field is folded in with factor 31.
      int result = SessionEventType.SESSION_START.hashCode() * 31;
      result = (this.sessionData.hashCode() + result) * 31;
      return this.applicationInfo.hashCode() + result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SessionEvent) {
            SessionEvent event = (SessionEvent) other;
            // Both fields must be non-null here and in hashCode, or NullPointerException is
            // thrown.
            if (this.sessionData.equals(event.sessionData) && this.applicationInfo.equals(event.applicationInfo)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
