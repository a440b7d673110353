/*
 * Parses decimal int and long values and returns null instead of throwing. That covers empty
 * input, a lone sign, any non-digit character and out-of-range values. A null string throws
 * NullPointerException. Both methods accept one leading '+' or '-', build the number as a negative
 * value and negate it at the end for non-negative results.
 */
package unnamed;

public abstract class NumberParser extends NumberBase {
    public static Integer parseInt(String str) {
        boolean z;
        int i;
        str.getClass();
        DataConverter.checkRadix(10);
        int length = str.length();
        if (length != 0) {
            int i2 = 0;
            char charAt = str.charAt(0);
            // limit is the most negative value the accumulator may reach. It is -Integer.MAX_VALUE
            // for a positive result and Integer.MIN_VALUE for a negative one.
            int limit = -2147483647;
            // A first character comparing at or above 48 starts the digits at index 0, and
            // non-digits such as 'a' are then rejected in the loop. A lower first character must
            // be a sign, and that sign must be followed by at least one more character.
            if (ObjectUtils.compare(charAt, 48) >= 0) {
                z = false;
                i = 0;
            } else if (length != 1) {
                i = 1;
                if (charAt != '+') {
                    if (charAt != '-') {
                        return null;
                    }
                    z = true;
                    limit = Integer.MIN_VALUE;
                } else {
                    z = false;
                }
            } else {
                return null;
            }
            // Digits are accumulated as a negative value so that the minimum value can be parsed.
            int i3 = -59652323;
            // i3 starts at a fixed threshold. The first time the accumulator falls below it, i3
            // becomes limit/10, which is -214748364 for both signs. If the accumulator is still
            // below that value, or drops below the replaced threshold later, multiplying by 10
            // would overflow and null is returned.
            while (i < length) {
                int digit = Character.digit((int) str.charAt(i), 10);
                if (digit >= 0) {
                    if (i2 < i3) {
                        if (i3 == -59652323) {
                            i3 = limit / 10;
                            if (i2 < i3) {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                    int i4 = i2 * 10;
                    // Checks that subtracting the digit stays at or above limit. For "-2147483648"
                    // the accumulator before the last digit is -214748364, which times 10 is
                    // -2147483640. That equals limit+8, so the value is accepted as -2147483648.
                    // For "2147483648", limit+8 is -2147483639, so -2147483640 is below it and
                    // null is returned.
                    if (i4 < limit + digit) {
                        return null;
                    }
                    i2 = i4 - digit;
                    i++;
                } else {
                    return null;
                }
            }
            // A negative result returns the accumulator as is. A positive result negates it, which
            // cannot overflow because the accumulator never went below -Integer.MAX_VALUE.
            return z ? Integer.valueOf(i2) : Integer.valueOf(-i2);
        }
        return null;
    }

    /**
     * Uses the same steps as parseInt with long bounds. j is the limit, -Long.MAX_VALUE or
     * Long.MIN_VALUE, and j2 plays the role of the threshold that is replaced by j/10.
     */
    public static Long parseLong(String str) {
        boolean z;
        str.getClass();
        DataConverter.checkRadix(10);
        int length = str.length();
        if (length != 0) {
            char charAt = str.charAt(0);
            long j = -9223372036854775807L;
            int i = 0;
            if (ObjectUtils.compare(charAt, 48) < 0) {
                if (length != 1) {
                    if (charAt != '+') {
                        if (charAt != '-') {
                            return null;
                        }
                        z = true;
                        j = Long.MIN_VALUE;
                    } else {
                        z = false;
                    }
                    i = 1;
                } else {
                    return null;
                }
            } else {
                z = false;
            }
            // Digits are accumulated as a negative value so that the minimum value can be parsed.
            long j2 = -256204778801521550L;
            long j3 = 0;
            while (i < length) {
                int digit = Character.digit((int) str.charAt(i), 10);
                if (digit >= 0) {
                    if (j3 < j2) {
                        if (j2 == -256204778801521550L) {
                            j2 = j / ((long) 10);
                            if (j3 < j2) {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                    long j4 = j3 * ((long) 10);
                    long j5 = (long) digit;
                    // Example: "9223372036854775808" has accumulator -922337203685477580 before
                    // its last digit, which times 10 is -9223372036854775800. That is below j+8,
                    // so null is returned.
                    if (j4 < j + j5) {
                        return null;
                    }
                    j3 = j4 - j5;
                    i++;
                } else {
                    return null;
                }
            }
            return z ? Long.valueOf(j3) : Long.valueOf(-j3);
        }
        return null;
    }
}
