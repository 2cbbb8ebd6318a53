/*
 * Click handler for one emoji tab: it first tells the keyboard which tab is chosen, then moves the
 * keyboard's view pager to the page with the same index, so the tab strip and the pager agree.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torlara.bnkeyboard.SmartKeyboard;

/**
 * Marks tabIndex selected in the keyboard before moving the pager to the same page.
 */
public final class EmojiTabClickListener implements View.OnClickListener {

    public final SmartKeyboard keyboard;

    public final int tabIndex;

    @Override
    public final void onClick(View view) {
        keyboard.selectEmojiTab(tabIndex);
        ViewPager vPager = keyboard.getVPager();
        // Throws if the keyboard holds no pager when the tab is clicked.
        Intrinsics.checkExpressionValueIsNotNull(vPager, "vPager");
        vPager.setCurrentItem(tabIndex);
    }

    public EmojiTabClickListener(SmartKeyboard keyboard, int tabIndex) {
        super();
        this.keyboard = keyboard;
        this.tabIndex = tabIndex;
    }
}
