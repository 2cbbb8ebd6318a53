/*
 * Immutable value holding a language's display name, its keyboard-side name, its
 * speech-recognition language tag and a selection flag. Equality, hashing and the text form are
 * all built over these four fields.
 */
package app.keyboard;

import java.util.Objects;

import app.util.text.StringHelper;

public final class KbLanguage {
    public final CharSequence displayName;
    public final String inKbName;
    public final String speechLang;
    public final int isSelected;

    /**
     * Only bit value 8 of mask is read: when set, the passed isSelected is replaced by 0 before it
     * is stored. Example: mask 8 with isSelected 1 stores 0, while mask 0 stores 1.
     */
    public KbLanguage(CharSequence name, String inKbName, String speechLang, int isSelected, int mask) {
        // Bit 8 of the mask selects the default value for isSelected.
        if ((mask & 8) != 0) {
            isSelected = 0;
        }

        this.displayName = name;
        this.inKbName = inKbName;
        this.speechLang = speechLang;
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof KbLanguage) {
                KbLanguage language = (KbLanguage) other;
                if (Objects.equals(this.displayName, language.displayName) && Objects.equals(this.inKbName, language.inKbName) && Objects.equals(this.speechLang, language.speechLang) && this.isSelected == language.isSelected) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        CharSequence name = this.displayName;
        // Each field's hash (0 for null) is chained with multiply-by-31, so two objects equal
        // under equals always get equal hashes.
        int result = (name != null ? name.hashCode() : 0) * 31;
        String text = this.inKbName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.speechLang;
        return (result + (text != null ? text.hashCode() : 0)) * 31 + this.isSelected;
    }

    @Override
    public String toString() {
        return StringHelper.appendIntAndString(StringHelper.newBuilder("KBLanguage(name=").append(displayName).append(", inKbName=").append(inKbName).append(", speechLang=").append(speechLang).append(", isSelected="), isSelected, ")");
    }
}
