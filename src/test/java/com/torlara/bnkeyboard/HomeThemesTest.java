/*
 * Tests the themes grid of ActivityHome, the saving of a tapped theme and the two activities that
 * follow it. The main test chains them: a tap must store the theme id, move the selected mark and
 * start ActivityPreviewLoading. That intent builds the loading screen, which awaitKeyboardPreview
 * runs until it starts ActivityPreviewKB, and that intent then builds the preview.
 * ThemeRegistry.currentTheme is 1-based while grid positions are 0-based, so theme n sits at
 * position n - 1.
 */
package com.torlara.bnkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.RecyclerView;
import app.color.ThemeAdapter;
import app.color.ThemeRegistry;
import app.color.ThemeResources;
import app.keyboard.AppContainer;
import app.keyboard.KeyType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A4: the themes grid, a tap on a theme, the loading preview and the keyboard preview. */
@RunWith(RobolectricTestRunner.class)
public class HomeThemesTest {

    static ThemeAdapter.ThemeViewHolder row(ActivityHome home, int position) {
        RecyclerView rv = home.findViewById(R.id.theme_recycler_view);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The same scroll-and-idle as in the tabs tests, cast to the theme grid's holder.
        return (ThemeAdapter.ThemeViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /** Lets the loading thread's posted steps run until it opens the keyboard preview. */
    static Intent awaitKeyboardPreview(ActivityPreviewLoading loading) throws InterruptedException {
        Intent kb = null;
        // Polls every 20 ms of real time for up to 20 s, because the loading thread runs outside
        // the looper's clock. The sleep lets that thread post its next step and the idle runs it.
        // The loop keeps only the first started activity and stops once the loading screen is
        // finishing; after a timeout it returns whatever was caught, possibly null.
        for (long end = System.currentTimeMillis() + 20000; (kb == null || !loading.isFinishing()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (kb == null) kb = shadowOf(loading).getNextStartedActivity();
        }
        return kb;
    }

    @Test public void tapOnThemeSavesItAndPreviewAppliesItThenOpensKeyboardPreview() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.theme_recycler_view);
        assertEquals(10, rv.getAdapter().getItemCount());
        int before = ThemeRegistry.currentTheme;
        assertEquals(View.VISIBLE, row(home, before - 1).getSelectedMark().getVisibility());
        // Picks theme 5 unless 5 is already current, in which case it picks 6, so the tap always
        // moves the mark; for example, with before = 5 the tapped row is position 5.
        int tapped = before == 5 ? 6 : 5;
        ThemeAdapter.ThemeViewHolder h = row(home, tapped - 1);
        // Each label reads "n. name", for example "5. " followed by themes[4].tmName.
        assertEquals(tapped + ". " + ThemeRegistry.themes[tapped - 1].tmName, h.getName().getText().toString());
        h.getImage().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tapped, AppContainer.getDataManager().getPrefs().getInt("sPref_theme_id", -1));
        assertEquals(View.VISIBLE, row(home, tapped - 1).getSelectedMark().getVisibility());
        assertEquals(View.GONE, row(home, before - 1).getSelectedMark().getVisibility());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityPreviewLoading.class.getName(), next.getComponent().getClassName());

        ActivityPreviewLoading loading = Robolectric.buildActivity(ActivityPreviewLoading.class, next).setup().get();
        Intent kb = awaitKeyboardPreview(loading);
        assertEquals(100, loading.pBarApplyPlugin.getProgress());
        assertEquals(ActivityPreviewKB.class.getName(), kb.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // Themes 5 and 6 have different special-key colours, so this check shows that the theme
        // was actually applied and not only saved.
        int special = tapped == 5 ? Color.parseColor("#d2e2ff") : Color.parseColor("#c8ffca");
        assertEquals(special, AppContainer.getTheme().getKeyColor(KeyType.SPECIAL));

        ActivityPreviewKB preview = Robolectric.buildActivity(ActivityPreviewKB.class, kb).setup().get();
        // The preview must focus its editor and show the soft input, and the close button must
        // finish it.
        assertTrue(preview.findViewById(R.id.et_kb_opener).hasFocus());
        InputMethodManager imm = (InputMethodManager) preview.getSystemService(InputMethodManager.class);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        preview.findViewById(R.id.btn_close).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test public void savedThemeIsReadBackOnNextStart() {
        AppContainer.getDataManager().setThemeId(7);
        // The saved id (7) and the static current theme (3) disagree on purpose. Building
        // ThemeResources reads the saved id back into currentTheme, so the grid then marks
        // position 6 and not position 2.
        ThemeRegistry.currentTheme = 3;
        new ThemeResources(RuntimeEnvironment.getApplication());
        assertEquals(7, ThemeRegistry.currentTheme);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals(View.VISIBLE, row(home, 6).getSelectedMark().getVisibility());
        assertEquals(View.GONE, row(home, 2).getSelectedMark().getVisibility());
    }
}
