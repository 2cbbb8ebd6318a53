/*
 * Small string-building helpers: plain concatenations, appends onto a caller's StringBuilder that
 * then return its text, a length measure and a debug log of a fragment.
 */
package app.util.text;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatWithFragment(String a, Fragment b, String c) {
        return a + b + c;
    }

    /**
     * The caller's builder is changed in place, so it keeps the appended text after this returns.
     */
    public static String appendIntAndString(StringBuilder sb, int a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String a) {
        sb.append(parser.getPositionDescription());
        sb.append(a);
        return sb.toString();
    }


    public static StringBuilder newBuilder(String s) {
        StringBuilder builder = new StringBuilder();
        return builder.append(s);
    }


    public static int lengthOffset(String s, int offset) {
        // String.valueOf turns null into "null", so a null s counts as length 4. Example: s "ab"
        // with offset 3 gives 5.
        return String.valueOf(s).length() + offset;
    }

    public static void logFragment(StringBuilder sb, Fragment fragment, String tag) {
        sb.append(fragment);
        Log.d(tag, sb.toString());
    }
}
