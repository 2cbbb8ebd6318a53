package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

/**
 * Immutable value: all fields are final, and equals and hashCode cover all four.
 */
public final class PhoneticRule {

    public final String value1;

    public final String value2;

    public final String value3;

    public final int toDelete;

    public PhoneticRule(String value1, String value2, String value3, int toDelete) {
        if (value1 == null) {
            Intrinsics.throwNpe("value1");
            throw null;
        }
        if (value2 == null) {
            Intrinsics.throwNpe("value2");
            throw null;
        }
        if (value3 == null) {
            Intrinsics.throwNpe("value3");
            throw null;
        }
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.toDelete = toDelete;
    }

    // Each set bit in mask takes the matching value from phoneticRule instead of the argument.
    public static PhoneticRule copy(
        PhoneticRule phoneticRule, String value1, String value2, String value3, int toDelete, int mask) {
        // Example: mask 5 (1 | 4) keeps value1 and value3 from phoneticRule and uses the passed
        // value2 and toDelete; mask 0 ignores phoneticRule.
        if ((mask & 1) != 0) {
            value1 = phoneticRule.value1;
        }

        if ((mask & 2) != 0) {
            value2 = phoneticRule.value2;
        }

        if ((mask & 4) != 0) {
            value3 = phoneticRule.value3;
        }

        if ((mask & 8) != 0) {
            toDelete = phoneticRule.toDelete;
        }

        // Checked after substitution, so a null argument is fine when its mask bit is set, but an
        // unmasked null throws.
        if (value1 == null) {
            Intrinsics.throwNpe("value1");
            throw null;
        } else if (value2 == null) {
            Intrinsics.throwNpe("value2");
            throw null;
        } else if (value3 == null) {
            Intrinsics.throwNpe("value3");
            throw null;
        } else {
            return new PhoneticRule(value1, value2, value3, toDelete);
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PhoneticRule) {
                PhoneticRule otherValues = (PhoneticRule)other;
                if (Intrinsics.areEqual((Object) value1, (Object) otherValues.value1) && Intrinsics.areEqual(
                        (Object) value2, (Object) otherValues.value2)
                    && Intrinsics.areEqual((Object) value3, (Object) otherValues.value3) &&
                    toDelete == otherValues.toDelete) {
                    return true;
                }
            }

            return false;
        } else return true;
    }

    /**
     * Same field order as equals, multiplying by 31 each step, so rules that are equal always hash
     * alike.
     */
    public int hashCode() {
        String value = value1;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = value2;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = value3;
        return (result + (value != null ? value.hashCode() : 0)) * 31 + toDelete;
    }

    /**
     * The label reads PhoneticValues, not the class name.
     */
    public String toString() {
        StringBuilder result = StringHelper.newBuilder("PhoneticValues(value1=");
        result.append(value1);
        result.append(", value2=");
        result.append(value2);
        result.append(", value3=");
        result.append(value3);
        result.append(", toDelete=");
        return StringHelper.appendIntAndString(result, toDelete, ")");
    }
}
