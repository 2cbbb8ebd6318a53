package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class TabPageChangeListener implements ViewPager.i_2 {

    public final SmartKeyboard keyboard;

    @Override
    public void a(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        int width = ScreenMetrics.screenWidth;
        int tabWidth = width / 6;
        View indicator = (View) keyboard.ivIndicator.getValue();
        Intrinsics.checkExpressionValueIsNotNull(indicator, "ivIndicator");
        indicator.setX(positionOffset * tabWidth + position * tabWidth);
    }

    @Override
    public void b(int position) {
        SmartKeyboard.selectTab(keyboard, position);
        ViewPager vPager = keyboard.getViewPager();
        Intrinsics.checkExpressionValueIsNotNull(vPager, "vPager");
        vPager.setCurrentItem(position);
    }

    public TabPageChangeListener(SmartKeyboard keyboard) {
        this.keyboard = keyboard;
    }

}
