package com.torlara.bnkeyboard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the input view setup on the IO dispatcher.
internal class InitInputViewCoroutine(private val keyboard: SmartKeyboard) {
    /**
     * All setup, including view calls, runs inside the IO context.
     */
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            InitViewsCoroutine(keyboard).invokeSuspend()
        }
    }
}
