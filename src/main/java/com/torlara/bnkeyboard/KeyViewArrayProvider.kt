/*
 * Builds, on demand, an array of the key views that make up one keyboard row, looked up by id in
 * the keyboard input view. The six shared instances in the companion each select a row. Invoking
 * one searches the view tree again and returns a new array, so the result follows whatever view
 * AppContainer.keyboardInputView() returns at that moment. Slot i of a row's array holds key
 * number i + 1 of that row.
 */
package com.torlara.bnkeyboard

import app.keyboard.AppContainer

/**
 * The index is the only state, and invoke uses it to pick the row. Any Int is accepted at
 * construction, but only 0 to 5 lead to a row.
 */
class KeyViewArrayProvider(val index: Int) : () -> Array<CustomKeyView> {
    /**
     * Indexes run opposite to row numbers, so index = 6 - row: KEY_ROW_6 is 0 and KEY_ROW_1 is 5.
     */
    companion object {
        /**
         * Row 6 is the only row with six keys; every other row yields twelve.
         */
        val KEY_ROW_6 = KeyViewArrayProvider(0)
        val KEY_ROW_5 = KeyViewArrayProvider(1)
        val KEY_ROW_4 = KeyViewArrayProvider(2)
        val KEY_ROW_3 = KeyViewArrayProvider(3)
        val KEY_ROW_2 = KeyViewArrayProvider(4)
        val KEY_ROW_1 = KeyViewArrayProvider(5)
    }

    /**
     * Each element calls keyboardInputView() again, so row 6 makes six container lookups and every
     * other row makes twelve. Nothing is cached between calls, and each call allocates a new
     * array. Any index outside 0 to 5 throws NullPointerException.
     */
    override fun invoke(): Array<CustomKeyView> {
        return when (index) {
            // Row 6 has six views, key_r6_1 through key_r6_6 in slots 0 to 5.
            0 -> arrayOf(
                    AppContainer.keyboardInputView().findViewById(R.id.key_r6_1),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r6_2),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r6_3),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r6_4),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r6_5),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r6_6))
            // Row 5 has twelve views, and slot i holds key_r5_(i + 1); for example slot 11 is
            // key_r5_12.
            1 -> arrayOf(
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_1),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_2),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_3),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_4),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_5),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_6),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_7),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_8),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_9),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_10),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_11),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r5_12))
            // Row 4 follows the same twelve-slot pattern with key_r4 ids, so slot 0 is key_r4_1.
            2 -> arrayOf(
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_1),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_2),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_3),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_4),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_5),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_6),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_7),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_8),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_9),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_10),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_11),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r4_12))
            // Row 3 also has twelve slots, key_r3_1 to key_r3_12.
            3 -> arrayOf(
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_1),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_2),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_3),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_4),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_5),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_6),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_7),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_8),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_9),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_10),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_11),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r3_12))
            // Row 2 also has twelve slots, key_r2_1 to key_r2_12.
            4 -> arrayOf(
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_1),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_2),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_3),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_4),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_5),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_6),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_7),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_8),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_9),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_10),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_11),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r2_12))
            // Row 1 takes the highest valid index, 5, and has twelve slots, key_r1_1 to key_r1_12.
            5 -> arrayOf(
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_1),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_2),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_3),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_4),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_5),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_6),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_7),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_8),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_9),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_10),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_11),
                    AppContainer.keyboardInputView().findViewById(R.id.key_r1_12))
            else -> throw NullPointerException()
        }
    }
}
