/*
 * Value of four strings and an int flag, with field-by-field equality, a matching hash and
 * toString. The constructor rejects null strings, but enPartValue and exValue can still be
 * reassigned afterwards.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class PhoneticToken {

    public String enPartValue;

    public final String enFullValue;

    public final String bnValue;

    public String exValue;

    public final int deleteFlag;

    /**
     * A null string argument throws a NullPointerException naming it.
     */
    public PhoneticToken(String enPartValue, String enFullValue, String bnValue, String exValue, int deleteFlag) {
        if (enPartValue == null) {
            Intrinsics.throwNpe("enPartValue");
            throw null;
        }
        if (enFullValue == null) {
            Intrinsics.throwNpe("enFullValue");
            throw null;
        }
        if (bnValue == null) {
            Intrinsics.throwNpe("bnValue");
            throw null;
        }
        if (exValue == null) {
            Intrinsics.throwNpe("exValue");
            throw null;
        }
        this.enPartValue = enPartValue;
        this.enFullValue = enFullValue;
        this.bnValue = bnValue;
        this.exValue = exValue;
        this.deleteFlag = deleteFlag;
    }

    /**
     * The same reference returns true; otherwise all five fields must match.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PhoneticToken) {
                PhoneticToken otherPerson = (PhoneticToken)other;
                if (Intrinsics.areEqual((Object) enPartValue, (Object) otherPerson.enPartValue) && Intrinsics.areEqual(
                        (Object) enFullValue, (Object) otherPerson.enFullValue)
                    && Intrinsics.areEqual((Object) bnValue, (Object) otherPerson.bnValue)
                    && Intrinsics.areEqual((Object) exValue, (Object) otherPerson.exValue) &&
                    deleteFlag == otherPerson.deleteFlag) {
                    return true;
                }
            }

            return false;
        } else return true;
    }

    /**
     * Reads the reassignable enPartValue and exValue, so changing either changes the hash; a field
     * set to null after construction contributes 0.
     */
    public int hashCode() {
        String value = enPartValue;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = enFullValue;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = bnValue;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = exValue;
        return (result + (value != null ? value.hashCode() : 0)) * 31 + deleteFlag;
    }

    public String toString() {
        // The labels read PhoneticPerson and mDelete, which differ from the class and field names.
        StringBuilder result = StringHelper.newBuilder("PhoneticPerson(enPartValue=");
        result.append(enPartValue);
        result.append(", enFullValue=");
        result.append(enFullValue);
        result.append(", bnValue=");
        result.append(bnValue);
        result.append(", exValue=");
        result.append(exValue);
        result.append(", mDelete=");
        return StringHelper.appendIntAndString(result, deleteFlag, ")");
    }
}
