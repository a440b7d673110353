/*
 * Value holder for a phone number, its Firebase PhoneAuthCredential, and whether verification
 * completed automatically. Equality and hashing use all three fields.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthCredential;

public final class PhoneVerification {
    public final String number;
    public final PhoneAuthCredential credential;
    public final boolean autoVerified;

    public PhoneVerification(String number, PhoneAuthCredential credential, boolean autoVerified) {
        this.number = number;
        this.credential = credential;
        this.autoVerified = autoVerified;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so subclass instances are never equal to this type.
        // Number and credential must be non-null, because they are dereferenced here.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PhoneVerification that = (PhoneVerification) o;

        if (autoVerified != that.autoVerified) {
            return false;
        }
        if (!number.equals(that.number)) {
            return false;
        }
        return credential.equals(that.credential);

    }

    @Override
    public int hashCode() {
        // Computes (number.hashCode()*31 + credential.hashCode())*31, plus 1 when auto-verified
        // and 0 otherwise.
        int result = number.hashCode() * 31;
        result = (result + credential.hashCode()) * 31 + (autoVerified ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names, for example PhoneVerification{mNumber='...',
        // mCredential=..., mIsAutoVerified=true}.
        return "PhoneVerification{" +
                "mNumber='" + number + '\'' +
                ", mCredential=" + credential +
                ", mIsAutoVerified=" + autoVerified +
                '}';
    }
}
