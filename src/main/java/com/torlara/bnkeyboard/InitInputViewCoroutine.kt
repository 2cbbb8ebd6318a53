package com.torlara.bnkeyboard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the input view setup on the main thread; the word import inside moves to IO by itself.
internal class InitInputViewCoroutine(private val keyboard: SmartKeyboard) {
    /**
     * All setup, including view calls, runs inside the Main context.
     */
    suspend fun invokeSuspend() {
        withContext(Dispatchers.Main) {
            InitViewsCoroutine(keyboard).invokeSuspend()
        }
    }
}
