/*
 * Opens the voice-language popup. Each of SmartKeyboard's language buttons is either bound to a
 * configured language id or hidden, and the popup then drops below the more-language button.
 * Picking a language relabels that button, saves the id under voice_language, closes the popup and
 * stops speech recognition.
 */
package app.keyboard;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlara.bnkeyboard.R;
import com.torlara.bnkeyboard.SmartKeyboard;

public final class VoiceLanguageClickListener implements View.OnClickListener {
  public final SmartKeyboard smartKeyboard;

  public VoiceLanguageClickListener(SmartKeyboard smartKeyboard) {
    this.smartKeyboard = smartKeyboard;
  }

  @Override
  public final void onClick(View mView) {
    TextView[] voiceLangButtons = smartKeyboard.getVoiceLangButtons();
    int buttonCount = voiceLangButtons.length;

    for (int i = 0; i < buttonCount; ++i) {
      // Buttons past the number of configured ids are hidden. Example: with 5 buttons and 3 ids,
      // buttons 0 to 2 show and buttons 3 and 4 are gone.
      if (i < AppContainer.getDataManager().getLanguageIds().length) {
        smartKeyboard.getVoiceLangButtons()[i].setVisibility(View.VISIBLE);
        KbLanguage language =
            (KbLanguage) KbLanguageRegistry.getLanguageMap().get(AppContainer.getDataManager().getLanguageIds()[i]);
        smartKeyboard.getVoiceLangButtons()[i].setText(language.displayName);
        // index is a final copy of the loop counter for the inner listener. The id itself is read
        // again from the data manager at click time.
        final int index = i;
        TextView[] voiceLangButtons2 = smartKeyboard.getVoiceLangButtons();
        voiceLangButtons2[i].setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            Button moreLangButton = (Button) smartKeyboard.getLayoutVoiceInput()
                .findViewById(R.id.btn_speech_more_lang);

            KbLanguage selected = (KbLanguage) KbLanguageRegistry.getLanguageMap()
                .get(AppContainer.getDataManager().getLanguageIds()[index]);
            moreLangButton.setText(selected.displayName);
            AppContainer.getDataManager().getPrefs().edit()
                .putInt("voice_language", AppContainer.getDataManager().getLanguageIds()[index]).apply();
            smartKeyboard.getVoiceLangPopup().dismiss();
            smartKeyboard.stopSpeechRecognition();
          }
        }));
      } else {
        smartKeyboard.getVoiceLangButtons()[i].setVisibility(View.GONE);
      }
    }

    smartKeyboard.getVoiceLangPopup().setContentView(smartKeyboard.getVoiceLangPopupView());
    smartKeyboard.getVoiceLangPopup().setAnimationStyle(R.style.popup_window_animation);
    smartKeyboard.getVoiceLangPopup().setElevation(9.0F);
    PopupWindow popup = smartKeyboard.getVoiceLangPopup();
    popup.showAsDropDown(
        (Button) smartKeyboard.getLayoutVoiceInput().findViewById(R.id.btn_speech_more_lang), 0, 0);
  }
}
