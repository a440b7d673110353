/*
 * An immutable value with required session details, an optional background time and an optional
 * process data map, plus serializers for its fields. copy builds a new instance, taking each field
 * whose mask bit is set from the source rather than from the arguments. equals, hashCode and
 * toString cover all three fields.
 */
package unnamed;

import java.util.Map;

public final class SessionData {
   public static final ObjectSerializer[] childSerializers;
   public static final SerializerProvider2 Companion = new SerializerProvider2();
   public final SessionDetailsData sessionDetails;
   public final BackgroundTime backgroundTime;
   public final Map processDataMap;

   static {
      SessionDetailsSerializer sessionDetailsSerializer = SessionDetailsSerializer.INSTANCE;
      MapValueSerializer mapValueSerializer = MapValueSerializer.INSTANCE;
      // There is one slot per field in declaration order; only the map field has an explicit
      // serializer here.
      childSerializers = new ObjectSerializer[]{null, null, new MapSerializer(mapValueSerializer)};
   }

   public SessionData(SessionDetailsData sessionDetails, BackgroundTime backgroundTime, Map processDataMap) {
      // getClass throws NullPointerException on a null argument, which makes session details
      // mandatory.
      sessionDetails.getClass();
      this.sessionDetails = sessionDetails;
      this.backgroundTime = backgroundTime;
      this.processDataMap = processDataMap;
   }

   // Deserialization constructor; bit i of seen marks which fields were present
   public SessionData(int seen, SessionDetailsData sessionDetails, BackgroundTime backgroundTime, Map processDataMap) {
      // Bit 1 is required. When it is clear, the missing-field helper gets the mask and the
      // required bit, and throw null ends the constructor in any case.
      if ((seen & 1) == 0) {
         SerializationUtils.throwMissingFieldException(seen, 1, SerializerSingleton.INSTANCE.getDescriptor());
         throw null;
      } else {
         this.sessionDetails = sessionDetails;
         // Absent optional fields default to null. For example, seen = 5 sets details and map but
         // leaves backgroundTime null.
         if ((seen & 2) == 0) {
            this.backgroundTime = null;
         } else {
            this.backgroundTime = backgroundTime;
         }

         if ((seen & 4) == 0) {
            this.processDataMap = null;
         } else {
            this.processDataMap = processDataMap;
         }

      }
   }

   /**
    * Mask bits 1, 2 and 4 take details, background time and map from the source. For example, mask
    * 6 keeps the passed details but copies the time and map.
    */
   public static SessionData copy(SessionData source, SessionDetailsData sessionDetails, BackgroundTime backgroundTime,
                                  Map processDataMap, int mask) {
      if ((mask & 1) != 0) {
         sessionDetails = source.sessionDetails;
      }

      if ((mask & 2) != 0) {
         backgroundTime = source.backgroundTime;
      }

      if ((mask & 4) != 0) {
         processDataMap = source.processDataMap;
      }

      // The null checks run after the fields are chosen, so with mask bit 1 set a null
      // sessionDetails argument is accepted.
      source.getClass();
      sessionDetails.getClass();
      return new SessionData(sessionDetails, backgroundTime, processDataMap);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionData)) {
         return false;
      } else {
         SessionData data = (SessionData) other;
         if (!ObjectUtils.areEqual(this.sessionDetails, data.sessionDetails)) {
            return false;
         } else if (!ObjectUtils.areEqual(this.backgroundTime, data.backgroundTime)) {
            return false;
         } else {
            return ObjectUtils.areEqual(this.processDataMap, data.processDataMap);
         }
      }
   }

   @Override
   public final int hashCode() {
      int detailsHash = this.sessionDetails.hashCode();
      BackgroundTime time = this.backgroundTime;
      int timeHash;
      if (time == null) {
         timeHash = 0;
      } else {
         timeHash = Long.hashCode(time.value);
      }

      // Combines with multiplier 31 as (details*31 + time)*31 + map, where a null time or map
      // counts as 0.
      int result = (detailsHash * 31 + timeHash) * 31;
      Map map = this.processDataMap;
      int mapHash;
      if (map != null) {
         mapHash = map.hashCode();
      } else {
         mapHash = 0;
      }

      return result + mapHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("SessionData(sessionDetails=");
      builder.append(this.sessionDetails);
      builder.append(", backgroundTime=");
      builder.append(this.backgroundTime);
      builder.append(", processDataMap=");
      builder.append(this.processDataMap);
      builder.append(')');
      return builder.toString();
   }
}
