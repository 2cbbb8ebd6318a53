package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.torlara.bnkeyboard.SmartKeyboard;

/**
 * A saved message in the keyboard's saved-messages panel. Kind 0 is its edit button, which opens
 * the message editor on it; kind 1 is the row, whose tap types the message.
 */
public final class ClipClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    // The adapter's context, which is the keyboard service itself.
    public final Context context;
    public final List<String> messages;

    public ClipClickListener(int kind, int position, Context context, List<String> messages) {
        this.kind = kind;
        this.position = position;
        this.context = context;
        this.messages = messages;
    }

    @Override
    public final void onClick(View view) {
        SmartKeyboard keyboard = (SmartKeyboard) this.context;
        if (this.kind == 0) {
            keyboard.openPreMsgEditor(this.position, this.messages.get(this.position));
        } else {
            keyboard.commitKeyText(-1, -1, this.messages.get(this.position), 0);
        }
    }
}
