/*
 * Edits one saved quick message. The caller passes the message's index and text, and the save
 * button writes the change back through the data manager's clip list, then closes the screen.
 * Depending on the index and on whether the text is empty, saving appends, replaces or deletes an
 * entry, and the whole list is saved each time.
 */
package com.torlara.bnkeyboard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.AppContainer;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ActivityPreMsgEditor extends AppCompatActivity {


    /**
     * Caches views by id so repeated findViewCached calls skip findViewById.
     */
    public HashMap viewCache;

    public View findViewCached(int it) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(it);
        if (view == null) {
            view = findViewById(it);
            this.viewCache.put(it, view);
        }

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_editor);
        // -1 when no index was passed, which matches no position in the list.
        final int clipId = getIntent().getIntExtra("clip_id", -1);
        final String msgClip = getIntent().getStringExtra("clip_msg");
        ((EditText)findViewCached(R.id.et_clip_text)).setText(msgClip);
        ((EditText)findViewCached(R.id.et_clip_text)).setSelection(((EditText)findViewCached(R.id.et_clip_text)).length());
        EditText clipText = (EditText)findViewCached(R.id.et_clip_text);
        clipText.setFocusableInTouchMode(true);

        ((EditText)findViewCached(R.id.et_clip_text)).requestFocus();
        TextView clipNum = (TextView)findViewCached(R.id.tv_edit_clip_num);
        // Shown one-based: index 0 reads "clip #1".
        clipNum.setText("clip #" + (clipId + 1));
        ((ImageButton)findViewCached(R.id.ibtn_save_clip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Copied into a mutable list so entries can be added, replaced or removed before
                // the full list is saved back.
                List clips = CollectionsKt.toMutableList((Collection)AppContainer.getDataManager().getClipMessages());

                EditText editText = (EditText)findViewCached(R.id.et_clip_text);
                CharSequence text = editText.getText();
                boolean isEmpty = false;
                if (text.length() == 0) {
                    isEmpty = true;
                }

                // an emptied existing clip is deleted, otherwise it is added or updated
                if (!isEmpty || !(clipId >= 0 && clipId < clips.size())) {
                    // Example with 3 stored clips: id 3 appends, even with empty text; id 1 with
                    // text replaces entry 1; id 1 emptied goes to the else and removes entry 1; id
                    // -1 or 5 changes nothing.
                    if (clipId == clips.size()) {
                        editText = (EditText)findViewCached(R.id.et_clip_text);
                        clips.add(editText.getText().toString());
                        Toast.makeText(ActivityPreMsgEditor.this, "Message Added!", Toast.LENGTH_LONG).show();
                    } else {
                        boolean inRange = clipId >= 0 && clipId < clips.size();
                        if (inRange) {
                            editText = (EditText)findViewCached(R.id.et_clip_text);
                            clips.set(clipId, editText.getText().toString());
                            Toast.makeText(ActivityPreMsgEditor.this, "Message Updated!", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Reached only with empty text and an id inside the list, so the index is
                    // valid for remove.
                    clips.remove(clipId);
                    Toast.makeText(ActivityPreMsgEditor.this, "Message Deleted!", Toast.LENGTH_LONG).show();
                }

                // Saved on every path, including when nothing changed, before the editor closes.
                AppContainer.getDataManager().saveClipMessages(clips);
                ActivityPreMsgEditor.this.finish();
            }
        });
    }
}
