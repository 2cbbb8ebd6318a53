/*
 * Moves the tab indicator smoothly while the ViewPager scrolls, and on selection marks the tab and
 * sets the pager's current page.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final SmartKeyboard keyboard;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int width = KeyboardDimens.screenWidth;
        // Six equal tabs span the screen width; integer division drops the remainder.
        int tabWidth = width / 6;
        View indicator = keyboard.getIvIndicator();
        Intrinsics.checkExpressionValueIsNotNull(indicator, "ivIndicator");
        // Example: a width of 1080 gives tabWidth 180; at position 2 with offset 0.5 the indicator
        // x is 90 + 360 = 450.
        indicator.setX(positionOffset * tabWidth + position * tabWidth);
    }

    @Override
    public void onPageSelected(int position) {
        keyboard.selectEmojiTab(position);
        ViewPager vPager = keyboard.getVPager();
        Intrinsics.checkExpressionValueIsNotNull(vPager, "vPager");
        vPager.setCurrentItem(position);
    }

    public TabPageChangeListener(SmartKeyboard keyboard) {
        this.keyboard = keyboard;
    }

}
