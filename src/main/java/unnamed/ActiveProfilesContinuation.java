/*
 * Resumption state for ProfileFragment.activeAllProfiles$suspendImpl: invokeSuspend stores the
 * incoming result, sets the sign bit of resumePoint while keeping its lower bits, and calls that
 * method again with this object.
 */
package unnamed;

import com.zalneren.callsautoresponder.screen.ProfileFragment;

public final class ActiveProfilesContinuation extends nz {
    public ProfileFragment mProfileFragment;
    public int resumePoint;
    public Object result;
    public final ProfileFragment this$0;
    public int value;

    public ActiveProfilesContinuation(ProfileFragment profileFragment, mz $completion) {
        super($completion);
        this.this$0 = profileFragment;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.resumePoint |= Integer.MIN_VALUE;
        return ProfileFragment.activeAllProfiles$suspendImpl(this.this$0, 0, this);
    }
}
