package app.keyboard;

import app.util.text.StringHelper;

/**
 * Value type for one phonetic mapping; equals and hashCode use all five fields.
 */
public final class PhoneticToken {

    /**
     * Not final: changing enPartValue or exValue changes hashCode, so a token held in a hash set
     * or map can no longer be found.
     */
    public String enPartValue;

    public final String enFullValue;

    public final String bnValue;

    public String exValue;

    public final int deleteFlag;

    /**
     * Each null argument ends in throw null, so construction never stores a null.
     */
    public PhoneticToken(String enPartValue, String enFullValue, String bnValue, String exValue, int deleteFlag) {
        if (enPartValue == null) {
            l.q.c.h.a("enPartValue");
            throw null;
        }
        if (enFullValue == null) {
            l.q.c.h.a("enFullValue");
            throw null;
        }
        if (bnValue == null) {
            l.q.c.h.a("bnValue");
            throw null;
        }
        if (exValue == null) {
            l.q.c.h.a("exValue");
            throw null;
        }
        this.enPartValue = enPartValue;
        this.enFullValue = enFullValue;
        this.bnValue = bnValue;
        this.exValue = exValue;
        this.deleteFlag = deleteFlag;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PhoneticToken) {
                PhoneticToken otherPerson = (PhoneticToken)other;
                if (l.q.c.h.a((Object) enPartValue, (Object) otherPerson.enPartValue) && l.q.c.h.a(
                        (Object) enFullValue, (Object) otherPerson.enFullValue)
                    && l.q.c.h.a((Object) bnValue, (Object) otherPerson.bnValue)
                    && l.q.c.h.a((Object) exValue, (Object) otherPerson.exValue) &&
                    deleteFlag == otherPerson.deleteFlag) {
                    return true;
                }
            }

            return false;
        } else return true;
    }

    /**
     * Folds the fields by 31 in the same order as equals. The null branches matter only if a
     * mutable field is later set to null.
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

    /**
     * Labels read PhoneticPerson and mDelete, not the class and field names.
     */
    public String toString() {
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
