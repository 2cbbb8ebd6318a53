package com.torlara.bnkeyboard

import android.view.View
import android.widget.TextView

// Collects the text views of one keyboard panel, chosen by index.
class TextViewArrayProvider(val index: Int, val keyboard: SmartKeyboard) : () -> Array<TextView> {
    /**
     * Each call builds a fresh array by looking up every view again, so the result reflects the
     * panel views as they are now.
     */
    override fun invoke(): Array<TextView> {
        // Indexes 0 to 5 select a panel; any other index throws NullPointerException.
        return when (index) {
            // Eight suggestion buttons, numbered 4 through 11, in id order; array slot 0 holds
            // btn_suggestion4, so slot i holds btn_suggestion(i + 4).
            0 -> arrayOf(

                    SmartKeyboard.suggestionsViewOf(keyboard).findViewById(R.id.btn_suggestion4), SmartKeyboard.suggestionsViewOf(keyboard).findViewById(R.id.btn_suggestion5),
                    SmartKeyboard.suggestionsViewOf(keyboard).findViewById(R.id.btn_suggestion6), SmartKeyboard.suggestionsViewOf(keyboard).findViewById(R.id.btn_suggestion7),
                    SmartKeyboard.suggestionsViewOf(keyboard).findViewById(R.id.btn_suggestion8), SmartKeyboard.suggestionsViewOf(keyboard).findViewById(R.id.btn_suggestion9),
                    SmartKeyboard.suggestionsViewOf(keyboard).findViewById(R.id.btn_suggestion10), SmartKeyboard.suggestionsViewOf(keyboard).findViewById(R.id.btn_suggestion11)

            )
            // Eighteen cmoji views in three rows of six, row by row. Slot r * 6 + c holds
            // cmoji_r(r + 1)_(c + 1); for example slot 7 is cmoji_r2_2. The first lookup goes
            // through SmartKeyboard.cmojiViewOf and the rest through keyboard.cmojiView().
            1 -> arrayOf(

                    SmartKeyboard.cmojiViewOf(keyboard).findViewById(R.id.cmoji_r1_1), keyboard.cmojiView().findViewById(R.id.cmoji_r1_2), keyboard.cmojiView().findViewById(R.id.cmoji_r1_3), keyboard.cmojiView().findViewById(R.id.cmoji_r1_4), keyboard.cmojiView().findViewById(R.id.cmoji_r1_5), keyboard.cmojiView().findViewById(R.id.cmoji_r1_6),
                    keyboard.cmojiView().findViewById(R.id.cmoji_r2_1), keyboard.cmojiView().findViewById(R.id.cmoji_r2_2), keyboard.cmojiView().findViewById(R.id.cmoji_r2_3), keyboard.cmojiView().findViewById(R.id.cmoji_r2_4), keyboard.cmojiView().findViewById(R.id.cmoji_r2_5), keyboard.cmojiView().findViewById(R.id.cmoji_r2_6),
                    keyboard.cmojiView().findViewById(R.id.cmoji_r3_1), keyboard.cmojiView().findViewById(R.id.cmoji_r3_2), keyboard.cmojiView().findViewById(R.id.cmoji_r3_3), keyboard.cmojiView().findViewById(R.id.cmoji_r3_4), keyboard.cmojiView().findViewById(R.id.cmoji_r3_5), keyboard.cmojiView().findViewById(R.id.cmoji_r3_6)


            )
            // Thirteen number views, row by row, with rows of 3, 4, 3 and 3. Because row 2 is
            // longer, slot 3 is number_r2_1, slot 7 is number_r3_1 and slot 10 is number_r4_1.
            2 -> arrayOf(

                    SmartKeyboard.numberViewOf(keyboard).findViewById(R.id.number_r1_1), keyboard.numberView().findViewById(R.id.number_r1_2), keyboard.numberView().findViewById(R.id.number_r1_3),
                    keyboard.numberView().findViewById(R.id.number_r2_1), keyboard.numberView().findViewById(R.id.number_r2_2), keyboard.numberView().findViewById(R.id.number_r2_3), keyboard.numberView().findViewById(R.id.number_r2_4),
                    keyboard.numberView().findViewById(R.id.number_r3_1), keyboard.numberView().findViewById(R.id.number_r3_2), keyboard.numberView().findViewById(R.id.number_r3_3),
                    keyboard.numberView().findViewById(R.id.number_r4_1), keyboard.numberView().findViewById(R.id.number_r4_2), keyboard.numberView().findViewById(R.id.number_r4_3)
            )

            // Fourteen popup buttons in order, so slot i holds btn_popup_(i + 1).
            3 -> arrayOf(

                    SmartKeyboard.popupViewOf(keyboard).findViewById(R.id.btn_popup_1),
                    keyboard.popupView().findViewById(R.id.btn_popup_2),
                    keyboard.popupView().findViewById(R.id.btn_popup_3),
                    keyboard.popupView().findViewById(R.id.btn_popup_4),
                    keyboard.popupView().findViewById(R.id.btn_popup_5),
                    keyboard.popupView().findViewById(R.id.btn_popup_6),
                    keyboard.popupView().findViewById(R.id.btn_popup_7),
                    keyboard.popupView().findViewById(R.id.btn_popup_8),
                    keyboard.popupView().findViewById(R.id.btn_popup_9),
                    keyboard.popupView().findViewById(R.id.btn_popup_10),
                    keyboard.popupView().findViewById(R.id.btn_popup_11),
                    keyboard.popupView().findViewById(R.id.btn_popup_12),
                    keyboard.popupView().findViewById(R.id.btn_popup_13),
                    keyboard.popupView().findViewById(R.id.btn_popup_14)

            )
            // Uses the same cmoji ids and the same 3 by 6 slot order as index 1, but looks them up
            // in the cmoji popup view.
            4 ->
                arrayOf(

                        SmartKeyboard.cmojiPopupViewOf(keyboard).findViewById(R.id.cmoji_r1_1), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r1_2), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r1_3), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r1_4), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r1_5), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r1_6),
                        keyboard.cmojiPopupView().findViewById(R.id.cmoji_r2_1), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r2_2), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r2_3), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r2_4), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r2_5), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r2_6),
                        keyboard.cmojiPopupView().findViewById(R.id.cmoji_r3_1), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r3_2), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r3_3), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r3_4), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r3_5), keyboard.cmojiPopupView().findViewById(R.id.cmoji_r3_6)
                )

            // Four voice language buttons in order, so slot i holds btn_voice_lang_(i + 1).
            5 -> arrayOf(

                    SmartKeyboard.voiceLangViewOf(keyboard).findViewById(R.id.btn_voice_lang_1),
                    SmartKeyboard.voiceLangViewOf(keyboard).findViewById(R.id.btn_voice_lang_2),
                    SmartKeyboard.voiceLangViewOf(keyboard).findViewById(R.id.btn_voice_lang_3),
                    SmartKeyboard.voiceLangViewOf(keyboard).findViewById(R.id.btn_voice_lang_4)

            )

            else -> throw NullPointerException()
        }
    }

}

// SmartKeyboard's views under the names used here and in PopupFactory. SmartKeyboard has no cmoji
// panel: its quick-emoji groups on the navigation and voice panels stand for it, without the
// cmoji_r* ids.
internal fun SmartKeyboard.Companion.suggestionsViewOf(keyboard: SmartKeyboard): View = keyboard.layoutMoreWords
internal fun SmartKeyboard.Companion.numberViewOf(keyboard: SmartKeyboard): View = keyboard.layoutNumber
internal fun SmartKeyboard.Companion.popupViewOf(keyboard: SmartKeyboard): View = keyboard.popLayoutFull
internal fun SmartKeyboard.Companion.voiceLangViewOf(keyboard: SmartKeyboard): View = keyboard.voiceLangPopupView
internal fun SmartKeyboard.Companion.cmojiViewOf(keyboard: SmartKeyboard): View = keyboard.layoutNavigation
internal fun SmartKeyboard.Companion.cmojiPopupViewOf(keyboard: SmartKeyboard): View = keyboard.layoutVoiceInput
private fun SmartKeyboard.numberView(): View = layoutNumber
private fun SmartKeyboard.popupView(): View = popLayoutFull
private fun SmartKeyboard.cmojiView(): View = layoutNavigation
private fun SmartKeyboard.cmojiPopupView(): View = layoutVoiceInput
