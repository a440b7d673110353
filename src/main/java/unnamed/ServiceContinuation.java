/*
 * Resume point for ContactListsRepository.isContactExist: each resume stores the value, sets the
 * sign bit of label and calls that method again with this object.
 */
package unnamed;

public final class ServiceContinuation extends ContinuationImpl {
   public String savedString;
   public int savedFirstInt;
   public int savedSecondInt;
   public Object result;
   public int label;
   public final ContactListsRepository repository;

   public ServiceContinuation(ContactListsRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is the coroutine marker that this continuation is being resumed rather than
      // called fresh.
      this.label |= Integer.MIN_VALUE;
      return this.repository.isContactExist(null, 0, 0, this);
   }
}
