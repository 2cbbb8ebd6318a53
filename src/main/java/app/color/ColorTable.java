/*
 * Supplies a fixed table of 26 color resource ids, built once on first use through a Kotlin lazy
 * value, and maps a progress percentage to one entry. The entries are R.color ids, not ARGB
 * values, so callers still have to resolve them against a Context.
 */
package app.color;

import com.torlara.bnkeyboard.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ColorTable {

    public static final Lazy colors;

    public static final Integer[] getColors() {
        return (Integer[])colors.getValue();
    }

    // one color per 4 percent of progress
    public static final int getColor(int percentage) {
        // Integer division picks the slot: 0..3 give index 0, 50 gives 12, 100 gives 25. Anything
        // above 103 or below -3 falls outside the array and throws ArrayIndexOutOfBoundsException.
        return ((Integer[])colors.getValue())[percentage / 4];
    }

    static {
        // Kotlin's lazy defaults to synchronized initialization, so the array is created once even
        // if several threads ask for it at the same time.
        colors = LazyKt.lazy(new Function0<Integer[]>() {
            @Override
            public final Integer[] invoke() {
                Integer[] colors = new Integer[26];
                colors[0] = R.color.colorBar1;
                colors[1] = R.color.colorBar2;
                colors[2] = R.color.colorBar3;
                colors[3] = R.color.colorBar4;
                colors[4] = R.color.colorBar5;
                colors[5] = R.color.colorBar6;
                colors[6] = R.color.colorBar7;
                colors[7] = R.color.colorBar8;
                colors[8] = R.color.colorBar9;
                colors[9] = R.color.colorBar10;
                colors[10] = R.color.colorBar11;
                colors[11] = R.color.colorBar12;
                colors[12] = R.color.colorBar13;
                colors[13] = R.color.colorBar14;
                colors[14] = R.color.colorBar15;
                colors[15] = R.color.colorBar16;
                colors[16] = R.color.colorBar17;
                colors[17] = R.color.colorBar18;
                colors[18] = R.color.colorBar19;
                colors[19] = R.color.colorBar20;
                colors[20] = R.color.colorBar21;
                colors[21] = R.color.colorBar22;
                colors[22] = R.color.colorBar23;
                colors[23] = R.color.colorBar24;
                colors[24] = R.color.colorBar25;
                // The last two slots share one resource, so 96 through 103 all map to the same
                // color and 100 still lands on a valid slot.
                colors[25] = R.color.colorBar25;
                return colors;
            }
        });
    }
}
