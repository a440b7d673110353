/*
 * Two-argument function object whose body is picked by a variant number, with the bound receiver
 * kept by the FunctionReferenceBase superclass. Variant 0 maps a credential error type and message
 * to an androidx credentials exception, and variants 1 and 2 hand that mapping to
 * CredentialErrors.fromType. Variant 3 tests an indexed entry and records the result on an
 * AbsenceTracker. Every higher variant runs a block against an AppDatabase through
 * LiveDataConverter.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialInterruptedException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;

public final class CredentialFunctionReference extends FunctionReferenceBase implements BinaryOperation {
    public final int variant;

    public CredentialFunctionReference(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        // The first six arguments go to the superclass; the last one only selects the variant.
        super(i, obj, cls, str, str2, i2);
        this.variant = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                String str = (String) obj;
                String str2 = (String) obj2;
                ((CredentialErrors) this.receiver).getClass();
                if (str != null) {
                    // Each hash test is confirmed with equals, so only the three exact type
                    // strings get specific exceptions, and a string that merely shares a hash
                    // falls through.
                    int hashCode = str.hashCode();
                    if (hashCode != -1567968963) {
                        if (hashCode != -154594663) {
                            if (hashCode == 1996705159 && str.equals("GET_NO_CREDENTIALS")) {
                                return new NoCredentialException(str2);
                            }
                        } else if (str.equals("GET_INTERRUPTED")) {
                            return new GetCredentialInterruptedException(str2);
                        }
                    } else if (str.equals("GET_CANCELED_TAG")) {
                        return new GetCredentialCancellationException(str2);
                    }
                }
                // A null type, an unknown type or a hash match without equal text all end up here,
                // as an unknown-credential exception that carries the message.
                return new GetCredentialUnknownException(str2);
            case 1:
                String str3 = (String) obj;
                String str4 = (String) obj2;
                ((CredentialErrors) this.receiver).getClass();
                return CredentialErrors.fromType(str3, str4);
            case 2:
                String str5 = (String) obj;
                String str6 = (String) obj2;
                ((CredentialErrors) this.receiver).getClass();
                return CredentialErrors.fromType(str5, str6);
            case 3:
                IndexedEntries entries = (IndexedEntries) obj;
                int intValue = ((Number) obj2).intValue();
                entries.getClass();
                AbsenceTracker tracker = (AbsenceTracker) this.receiver;
                tracker.getClass();
                // A vacant index counts as false without reading the entry; otherwise the entry's
                // active flag decides. The same value is both stored on the tracker and returned
                // boxed.
                boolean c = entries.isVacant(intValue) ? false : entries.entryAt(intValue).isActive();
                tracker.absentSeen = c;
                return Boolean.valueOf(c);
            case 4:
                // Variant 4 and the default branch both run the block the same way.
                return LiveDataConverter.runBlock((AppDatabase) this.receiver, (SuspendBlock) obj, (ResumeCallback) obj2);
            default:
                return LiveDataConverter.runBlock((AppDatabase) this.receiver, (SuspendBlock) obj, (ResumeCallback) obj2);
        }
    }
}
