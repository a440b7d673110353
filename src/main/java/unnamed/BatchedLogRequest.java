/*
 * An immutable value wrapper around a list of log requests, with equality, hashing and string form
 * all taken from that list.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequestBase {
   public final ArrayList logRequests;

   public BatchedLogRequest(ArrayList logRequests) {
      this.logRequests = logRequests;
   }

   @Override
   public final boolean equals(Object other) {
      // An identity check returns true at once, without comparing the lists.
      if (other == this) {
         return true;
      }
      if (other instanceof LogRequestBase) {
         ArrayList otherRequests = ((BatchedLogRequest)((LogRequestBase)other)).logRequests;
         return this.logRequests.equals(otherRequests);
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // The list hash is XORed with 1000003, so an empty list's hash of 1 gives 1000002.
      return this.logRequests.hashCode() ^ 1000003;
   }

   @Override
   public final String toString() {
      return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
   }
}
