package unnamed;

/**
 * Value pair of a state and a boolean, with equality and hashing over both fields.
 */
public final class StateFlag {
   public final StateValue state;
   public final boolean enabled;

   @Override
   public final boolean equals(Object object) {
      if (object instanceof StateFlag) {
         StateFlag other = (StateFlag) object;
         // state must be non-null on both sides or this throws.
         return other.state.equals(this.state) && other.enabled == this.enabled;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Mixes the state's hash with 1000003 and then XORs in Boolean's hash, which is 1231 or
      // 1237.
      int result = (this.state.hashCode() ^ 1000003) * 1000003;
      return Boolean.valueOf(this.enabled).hashCode() ^ result;
   }

   public StateFlag(StateValue state, boolean enabled) {
      this.state = state;
      this.enabled = enabled;
   }
}
