/*
 * Holds the data of one reply message as final fields. These are two ids and a type, the text, the
 * phone number and contact name, an optional profile, two further ints, optional image bytes and a
 * subscription id. equals, hashCode and toString are built from all ten fields.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ReplyMessage {
   public final int messageId;
   public final int messageType;
   public final String messageText;
   public final ProfileListItem respondProfile;
   public final String phoneNumber;
   public final String contactName;
   public final int currentProfileId;
   public final int sentCacheDataId;
   /**
    * Stored as passed, not copied, so later changes to the caller's array show through this
    * object.
    */
   public final byte[] bitmapArr;
   public final int subscriptionId;

   public ReplyMessage(int messageId, int messageType, String messageText, ProfileListItem respondProfile, String phoneNumber, String contactName, int currentProfileId, int sentCacheDataId, byte[] bitmapArr, int subscriptionId) {
      // messageText, phoneNumber and contactName must be non-null, since getClass throws
      // NullPointerException otherwise; respondProfile and bitmapArr may be null.
      messageText.getClass();
      phoneNumber.getClass();
      contactName.getClass();
      this.messageId = messageId;
      this.messageType = messageType;
      this.messageText = messageText;
      this.respondProfile = respondProfile;
      this.phoneNumber = phoneNumber;
      this.contactName = contactName;
      this.currentProfileId = currentProfileId;
      this.sentCacheDataId = sentCacheDataId;
      this.bitmapArr = bitmapArr;
      this.subscriptionId = subscriptionId;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReplyMessage)) {
         return false;
      } else {
         ReplyMessage message = (ReplyMessage)other;
         if (this.messageId != message.messageId) {
            return false;
         } else if (this.messageType != message.messageType) {
            return false;
         } else if (!Intrinsics.areEqual(this.messageText, message.messageText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.respondProfile, message.respondProfile)) {
            return false;
         } else if (!Intrinsics.areEqual(this.phoneNumber, message.phoneNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.contactName, message.contactName)) {
            return false;
         } else if (this.currentProfileId != message.currentProfileId) {
            return false;
         } else if (this.sentCacheDataId != message.sentCacheDataId) {
            return false;
         } else if (!Intrinsics.areEqual(this.bitmapArr, message.bitmapArr)) {
            return false;
         } else {
            return this.subscriptionId == message.subscriptionId;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds fields in declaration order with multiplier 31; for example messageId 1 and
      // messageType 2 give 1 * 31 + 2 = 33, which is multiplied by 31 before the text's hash is
      // added.
      int result = Integer.hashCode(this.messageId);
      result = (result * 31 + Integer.hashCode(this.messageType)) * 31 + this.messageText.hashCode();
      // A null profile contributes 0.
      result = (result * 31 + (this.respondProfile == null ? 0 : this.respondProfile.hashCode())) * 31 + this.phoneNumber.hashCode();
      result = (result * 31 + this.contactName.hashCode()) * 31 + Integer.hashCode(this.currentProfileId);
      result = (result * 31 + Integer.hashCode(this.sentCacheDataId)) * 31;
      byte[] bitmap = this.bitmapArr;
      int bitmapHash;
      // Content-based array hash, 0 for null; it stays consistent with equals because equal
      // messages share the same array.
      if (bitmap == null) {
         bitmapHash = 0;
      } else {
         bitmapHash = Arrays.hashCode(bitmap);
      }

      int hash = (result + bitmapHash) * 31;
      return Integer.hashCode(this.subscriptionId) + hash;
   }

   @Override
   public String toString() {
      // Prints the bytes as a bracketed list, or "null" when there is no array.
      String bitmapText = Arrays.toString(this.bitmapArr);
      StringBuilder builder = new StringBuilder();
      builder.append("ReplyMessage(messageId=");
      builder.append(this.messageId);
      builder.append(", messageType=");
      builder.append(this.messageType);
      builder.append(", messageText=");
      builder.append(this.messageText);
      builder.append(", respondProfile=");
      builder.append(this.respondProfile);
      builder.append(", phoneNumber=");
      builder.append(this.phoneNumber);
      builder.append(", contactName=");
      builder.append(this.contactName);
      builder.append(", currentProfileId=");
      builder.append(this.currentProfileId);
      builder.append(", sentCacheDataId=");
      builder.append(this.sentCacheDataId);
      builder.append(", bitmapArr=");
      builder.append(bitmapText);
      builder.append(", subscriptionId=");
      builder.append(this.subscriptionId);
      builder.append(")");
      return builder.toString();
   }
}
