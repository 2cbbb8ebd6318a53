package app.keyboard

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.ConnectivityManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.widget.Toast
import com.solvino.RippleView
import com.torlara.bnkeyboard.R
import com.torlara.bnkeyboard.SmartKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// RecognitionListener implementation for voice input
// Handles partial results, final results, and RMS level updates for UI feedback
class VoiceListener(val keyboard: SmartKeyboard, val recognizerIntent: Intent) : RecognitionListener {
    // Animate the ripple based on voice level (RMS in dB)
    override fun onRmsChanged(rmsdB: Float) {
        if (rmsdB > 4) {
            // Trigger ripple animation when voice level exceeds threshold
            keyboard.layoutVoiceInput.findViewById<RippleView>(R.id.circle_ripple).startPulse()
        }
    }

    // Handle speech recognition errors with automatic retry
    override fun onError(errorCode: Int) {
        // The count is kept on keyboard, not here, so it carries across callbacks; in this file it
        // goes back to zero only once the limit is hit.
        keyboard.errorCount += 1
        // Give up after three errors to prevent an endless retry loop
        if (keyboard.errorCount > 2) {
            keyboard.errorCount = 0
            // Volume 100 is the top of ToneGenerator's 0 to 100 scale, so the beep is heard when
            // voice input stops.
            ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100).startTone(ToneGenerator.TONE_PROP_BEEP2)
            keyboard.stopSpeechRecognition()
            
            // Check internet connectivity if error persists
            val connectivityManager = keyboard.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network. This check runs only
            // after giving up.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                Toast.makeText(keyboard.applicationContext, "Check Internet!", Toast.LENGTH_SHORT).show()
            }
        } else {
            try {
                // Auto-retry speech recognition after error
                GlobalScope.launch {
                    // Each step runs on Main because SpeechRecognizer must be called from the main
                    // thread. Cancel comes before startListening so the recognizer is idle when it
                    // restarts.
                    withContext(Dispatchers.Main) { keyboard.speechRecognizer?.cancel() }
                    // The 150 ms pause is a suspending delay, so it does not block the main
                    // thread.
                    withContext(Dispatchers.IO) { delay(150) }
                    withContext(Dispatchers.Main) { keyboard.speechRecognizer?.startListening(recognizerIntent) }
                }
            } catch (e: Exception) { }
        }
    }

    // Display partial speech results as composing text
    override fun onPartialResults(bundle: Bundle) {
        val partialResult = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Each partial result replaces the composing text, and index 0 is the top hypothesis.
        // Cursor position 1 puts the cursor after the text.
        if (!partialResult.isNullOrEmpty()) keyboard.currentInputConnection?.setComposingText(partialResult[0]+" ", 1)
    }

    // Commit final speech results to text field
    override fun onResults(bundle: Bundle) {
        val result = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Committing replaces the composing region from the partial results, and the trailing
        // space separates it from the next utterance.
        if (!result.isNullOrEmpty()) keyboard.currentInputConnection?.commitText(result[0]+" ", 1)
        try {
            // Restart listening for continuous recognition
            GlobalScope.launch {
                // errorCount is not reset after a success.
                withContext(Dispatchers.Main) { keyboard.speechRecognizer?.cancel() }
                withContext(Dispatchers.IO) { delay(150) }
                withContext(Dispatchers.Main) { keyboard.speechRecognizer?.startListening(recognizerIntent) }
            }
        } catch (e: Exception) { }
    }

    // RecognitionListener empty implementations
    override fun onReadyForSpeech(params: Bundle?) {}
    override fun onBeginningOfSpeech() {}
    override fun onEndOfSpeech() {}
    override fun onBufferReceived(bs: ByteArray?) {}
    override fun onEvent(eventType: Int, params: Bundle?) {}
}
