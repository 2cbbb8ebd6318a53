/*
 * Looks up fixed sets of TextViews by id inside one of the panel views held by SmartKeyboard and
 * returns them as a new array in a set order. The index picks both the parent view and the ids:
 * suggestions in layoutMoreWords, cmoji grids in layoutNavigation and layoutVoiceInput, number
 * keys in layoutNumber, popup buttons in popLayoutFull and language buttons in voiceLangPopupView.
 * Nothing is cached, so every invoke reads the keyboard's properties and searches again.
 */
package com.torlara.bnkeyboard

import android.widget.TextView

// Collects the text views of one keyboard panel, chosen by index.
class TextViewArrayProvider(val index: Int, val keyboard: SmartKeyboard) : () -> Array<TextView> {
    /**
     * Array lengths differ by index: 8, 18, 13, 14, 18 and 4 for indexes 0 to 5. Callers that
     * index into the result must stay within the length of the branch they asked for. Indexes
     * outside 0 to 5 throw NullPointerException.
     */
    override fun invoke(): Array<TextView> {
        return when (index) {
            // The eight suggestion views are numbered from 4, not 1, so slot i holds
            // btn_suggestion(i + 4). Slot 0 is btn_suggestion4 and slot 7 is btn_suggestion11.
            0 -> arrayOf(

                    keyboard.layoutMoreWords.findViewById(R.id.btn_suggestion4), keyboard.layoutMoreWords.findViewById(R.id.btn_suggestion5),
                    keyboard.layoutMoreWords.findViewById(R.id.btn_suggestion6), keyboard.layoutMoreWords.findViewById(R.id.btn_suggestion7),
                    keyboard.layoutMoreWords.findViewById(R.id.btn_suggestion8), keyboard.layoutMoreWords.findViewById(R.id.btn_suggestion9),
                    keyboard.layoutMoreWords.findViewById(R.id.btn_suggestion10), keyboard.layoutMoreWords.findViewById(R.id.btn_suggestion11)

            )
            // Eighteen cmoji views in three rows of six, row by row. Slot r * 6 + c holds
            // cmoji_r(r + 1)_(c + 1); for example slot 7 is cmoji_r2_2.
            1 -> arrayOf(

                    keyboard.layoutNavigation.findViewById(R.id.cmoji_r1_1), keyboard.layoutNavigation.findViewById(R.id.cmoji_r1_2), keyboard.layoutNavigation.findViewById(R.id.cmoji_r1_3), keyboard.layoutNavigation.findViewById(R.id.cmoji_r1_4), keyboard.layoutNavigation.findViewById(R.id.cmoji_r1_5), keyboard.layoutNavigation.findViewById(R.id.cmoji_r1_6),
                    keyboard.layoutNavigation.findViewById(R.id.cmoji_r2_1), keyboard.layoutNavigation.findViewById(R.id.cmoji_r2_2), keyboard.layoutNavigation.findViewById(R.id.cmoji_r2_3), keyboard.layoutNavigation.findViewById(R.id.cmoji_r2_4), keyboard.layoutNavigation.findViewById(R.id.cmoji_r2_5), keyboard.layoutNavigation.findViewById(R.id.cmoji_r2_6),
                    keyboard.layoutNavigation.findViewById(R.id.cmoji_r3_1), keyboard.layoutNavigation.findViewById(R.id.cmoji_r3_2), keyboard.layoutNavigation.findViewById(R.id.cmoji_r3_3), keyboard.layoutNavigation.findViewById(R.id.cmoji_r3_4), keyboard.layoutNavigation.findViewById(R.id.cmoji_r3_5), keyboard.layoutNavigation.findViewById(R.id.cmoji_r3_6)


            )
            // Thirteen number views sit in four uneven rows of 3, 4, 3 and 3, flattened row by
            // row. Row 2 fills slots 3 to 6, so number_r3_1 lands in slot 7 and number_r4_3 in
            // slot 12. No fixed row times width formula maps slots here.
            2 -> arrayOf(

                    keyboard.layoutNumber.findViewById(R.id.number_r1_1), keyboard.layoutNumber.findViewById(R.id.number_r1_2), keyboard.layoutNumber.findViewById(R.id.number_r1_3),
                    keyboard.layoutNumber.findViewById(R.id.number_r2_1), keyboard.layoutNumber.findViewById(R.id.number_r2_2), keyboard.layoutNumber.findViewById(R.id.number_r2_3), keyboard.layoutNumber.findViewById(R.id.number_r2_4),
                    keyboard.layoutNumber.findViewById(R.id.number_r3_1), keyboard.layoutNumber.findViewById(R.id.number_r3_2), keyboard.layoutNumber.findViewById(R.id.number_r3_3),
                    keyboard.layoutNumber.findViewById(R.id.number_r4_1), keyboard.layoutNumber.findViewById(R.id.number_r4_2), keyboard.layoutNumber.findViewById(R.id.number_r4_3)
            )

            // Fourteen popup buttons in id order, where slot i holds btn_popup_(i + 1); for
            // example slot 13 is btn_popup_14.
            3 -> arrayOf(

                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_1),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_2),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_3),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_4),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_5),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_6),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_7),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_8),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_9),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_10),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_11),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_12),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_13),
                    keyboard.popLayoutFull.findViewById(R.id.btn_popup_14)

            )
            // Uses the same eighteen cmoji ids and slot order as index 1, but searches
            // layoutVoiceInput. The views returned are the ones inside that layout, not the
            // navigation ones, so slot 7 is still cmoji_r2_2.
            4 ->
                arrayOf(

                        keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r1_1), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r1_2), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r1_3), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r1_4), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r1_5), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r1_6),
                        keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r2_1), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r2_2), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r2_3), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r2_4), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r2_5), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r2_6),
                        keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r3_1), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r3_2), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r3_3), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r3_4), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r3_5), keyboard.layoutVoiceInput.findViewById(R.id.cmoji_r3_6)
                )

            // Four language buttons, where slot i holds btn_voice_lang_(i + 1); this is the
            // shortest array any index returns.
            5 -> arrayOf(

                    keyboard.voiceLangPopupView.findViewById(R.id.btn_voice_lang_1),
                    keyboard.voiceLangPopupView.findViewById(R.id.btn_voice_lang_2),
                    keyboard.voiceLangPopupView.findViewById(R.id.btn_voice_lang_3),
                    keyboard.voiceLangPopupView.findViewById(R.id.btn_voice_lang_4)

            )

            else -> throw NullPointerException()
        }
    }

}

