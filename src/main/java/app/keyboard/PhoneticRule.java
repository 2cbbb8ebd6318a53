/*
 * Immutable value of three non-null strings and an int, with field-by-field equality, a matching
 * hash and a readable toString. copy builds a variant by taking each field from an existing rule
 * or from its argument, as a bit mask selects.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class PhoneticRule {

    public final String letter;

    public final String sign;

    public final String trailer;

    public final int toDelete;

    /**
     * A null string throws a NullPointerException naming that parameter, so every instance holds
     * non-null strings.
     */
    public PhoneticRule(String letter, String sign, String trailer, int toDelete) {
        if (letter == null) {
            Intrinsics.throwNpe("letter");
            throw null;
        }
        if (sign == null) {
            Intrinsics.throwNpe("sign");
            throw null;
        }
        if (trailer == null) {
            Intrinsics.throwNpe("trailer");
            throw null;
        }
        this.letter = letter;
        this.sign = sign;
        this.trailer = trailer;
        this.toDelete = toDelete;
    }

    // Each set bit in mask takes the matching value from phoneticRule instead of the argument.
    public static PhoneticRule copy(
        PhoneticRule phoneticRule, String letter, String sign, String trailer, int toDelete, int mask) {
        // Example: mask 5 (1 | 4) keeps letter and trailer from phoneticRule and uses the passed
        // sign and toDelete; mask 0 ignores phoneticRule.
        if ((mask & 1) != 0) {
            letter = phoneticRule.letter;
        }

        if ((mask & 2) != 0) {
            sign = phoneticRule.sign;
        }

        if ((mask & 4) != 0) {
            trailer = phoneticRule.trailer;
        }

        if ((mask & 8) != 0) {
            toDelete = phoneticRule.toDelete;
        }

        // These null checks run after the mask is applied, so null is accepted for any field whose
        // bit is set, since it has already been replaced.
        if (letter == null) {
            Intrinsics.throwNpe("letter");
            throw null;
        } else if (sign == null) {
            Intrinsics.throwNpe("sign");
            throw null;
        } else if (trailer == null) {
            Intrinsics.throwNpe("trailer");
            throw null;
        } else {
            return new PhoneticRule(letter, sign, trailer, toDelete);
        }
    }

    /**
     * The same reference returns true at once; otherwise all four fields must match, the strings
     * by equals and toDelete by value.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PhoneticRule) {
                PhoneticRule otherValues = (PhoneticRule)other;
                if (Intrinsics.areEqual((Object) letter, (Object) otherValues.letter) && Intrinsics.areEqual(
                        (Object) sign, (Object) otherValues.sign)
                    && Intrinsics.areEqual((Object) trailer, (Object) otherValues.trailer) &&
                    toDelete == otherValues.toDelete) {
                    return true;
                }
            }

            return false;
        } else return true;
    }

    public int hashCode() {
        String value = letter;
        // Chains the fields with multiplier 31 and adds toDelete last without scaling, so rules
        // that differ only in toDelete, 1 versus 2, hash exactly one apart.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = sign;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = trailer;
        return (result + (value != null ? value.hashCode() : 0)) * 31 + toDelete;
    }

    public String toString() {
        // The output label reads PhoneticValues, not the class name.
        StringBuilder result = StringHelper.newBuilder("PhoneticValues(letter=");
        result.append(letter);
        result.append(", sign=");
        result.append(sign);
        result.append(", trailer=");
        result.append(trailer);
        result.append(", toDelete=");
        return StringHelper.appendIntAndString(result, toDelete, ")");
    }
}
