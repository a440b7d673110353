package unnamed;

import com.google.android.play.agesignals.AgeSignalsAccessResult;
import com.google.android.play.agesignals.AgeSignalsResult;

import kotlin.Unit;

/**
 * The age-signals success callbacks: the app's cases 1 and 2 of the merged SwitchCallback, whose
 * other cases are library code that stays out of the build. Case 1 passes the access status to
 * the next step, case 2 the status and age range to the final callback.
 */
public final class AgeSignalsCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int opcode;
    public final Object target;

    public AgeSignalsCallback(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        Object receiver = this.target;
        switch (this.opcode) {
            case 1:
                DispatchFunction dispatchFunction = (DispatchFunction)receiver;
                Integer status = ((AgeSignalsAccessResult)result).ageSignalsStatus();
                Logger2.info("AgeSignalsHelper", "Age Signals Access Result: status=" + status);
                // status is passed on as is and may be null.
                dispatchFunction.invoke(status);
                return unit;
            default:
                TripleArgCallback tripleArgCallback = (TripleArgCallback)receiver;
                AgeSignalsResult ageSignalsResult = (AgeSignalsResult)result;
                Integer status2 = ageSignalsResult.userStatus();
                Integer lower = ageSignalsResult.ageLower();
                Integer upper = ageSignalsResult.ageUpper();
                Logger2.info("AgeSignalsHelper", "Age Signals Result: status=" + status2 + ", ageLower=" + lower + ", ageUpper=" + upper);
                // The three values go to the callback unchanged, nulls included.
                tripleArgCallback.invoke(status2, lower, upper);
                return unit;
        }
    }
}
