/*
 * Handles touches on the navigation pad, with one listener class serving every pad button and kind
 * selecting the behavior. Kinds 0, 1, 2 and 4 move the cursor left, up, down and right on each
 * ACTION_DOWN, setting the keyboard's pressed flag then and clearing it on ACTION_UP. Kind 3
 * either swaps the emoji group for the editor group or, when that group is already hidden, toggles
 * selection mode with the same flag handling. Each path that does not throw returns false, so the
 * touch is not consumed and the view's own handling still runs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.keyboard.Direction;
import com.torlara.bnkeyboard.R;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class SmartKeyboardTouchListener implements View.OnTouchListener {

    // Selects which navigation button this listener handles
    public final int kind;
    /**
     * The SmartKeyboard this listener acts on; it is typed Object and cast at each use, so any
     * other type fails with ClassCastException on the first touch.
     */
    public final Object keyboard;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent mEvent) {
        ViewGroup editorGroup;
        int type = kind;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type == 4) {
                            // Kind 4 moves right. A null event throws NullPointerException through
                            // throwNpe, which raises the exception itself.
                            if (mEvent == null) {
                                Intrinsics.throwNpe("mEvent");
                                throw null;
                            } else if (mEvent.getAction() != 0) {
                                // Action 0 is ACTION_DOWN and 1 is ACTION_UP; an up clears the
                                // pressed flag, while move or cancel events leave the flag as it
                                // is.
                                if (mEvent.getAction() == 1) {
                                    ((SmartKeyboard) keyboard).setDeleteKeyPressed(false);
                                }
                                return false;
                            } else {
                                ((SmartKeyboard) keyboard).setDeleteKeyPressed(true);
                                ((SmartKeyboard) keyboard).handleCursorMove(Direction.RIGHT);
                                // This listener moves the cursor one step per ACTION_DOWN and does
                                // nothing on move events.
                                return false;
                            }
                        } else {
                            // Kinds outside 0 to 4 throw NullPointerException, because throwing
                            // null does so in Java.
                            throw null;
                        }
                    } else if (mEvent == null) {
                        Intrinsics.throwNpe("mEvent");
                        throw null;
                    } else {
                        // Kind 3 fetches the emoji group again from the navigation layout each
                        // time it reads it.
                        View navigation = ((SmartKeyboard) keyboard).getLayoutNavigation();
                        Intrinsics.checkExpressionValueIsNotNull(navigation, "layoutNavigation");
                        LinearLayout linearLayout = navigation.findViewById(R.id.group_navi_cmoji);
                        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "layoutNavigation.group_navi_cmoji");
                        // Logs the group's visibility at error level on every touch event of this
                        // kind, moves included.
                        Log.e("Pat--33-----", ": " + linearLayout.getVisibility() + " : 0");
                        View nav = ((SmartKeyboard) keyboard).getLayoutNavigation();
                        Intrinsics.checkExpressionValueIsNotNull(nav, "layoutNavigation");
                        LinearLayout linearLayout2 = nav.findViewById(R.id.group_navi_cmoji);
                        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "layoutNavigation.group_navi_cmoji");
                        // Visibility 0 is View.VISIBLE. In that case the emoji group is hidden
                        // with 8, which is View.GONE, and the editor group is shown; this happens
                        // on any action, not only ACTION_DOWN, and leaves the pressed flag
                        // unchanged.
                        if (linearLayout2.getVisibility() == 0) {
                            View nav2 = ((SmartKeyboard) keyboard).getLayoutNavigation();
                            Intrinsics.checkExpressionValueIsNotNull(nav2, "layoutNavigation");
                            LinearLayout linearLayout3 = nav2.findViewById(R.id.group_navi_cmoji);
                            Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "layoutNavigation.group_navi_cmoji");
                            linearLayout3.setVisibility(8);
                            View nav3 = ((SmartKeyboard) keyboard).getLayoutNavigation();
                            Intrinsics.checkExpressionValueIsNotNull(nav3, "layoutNavigation");
                            editorGroup = nav3.findViewById(R.id.group_navi_editor);
                            Intrinsics.checkExpressionValueIsNotNull(editorGroup, "layoutNavigation.group_navi_editor");
                            // After this swap the emoji group is no longer visible, so the next
                            // touch takes the else branch below.
                            editorGroup.setVisibility(0);
                        } else {
                            View nav4 = ((SmartKeyboard) keyboard).getLayoutNavigation();
                            Intrinsics.checkExpressionValueIsNotNull(nav4, "layoutNavigation");
                            LinearLayout linearLayout4 = nav4.findViewById(R.id.group_navi_cmoji);
                            Intrinsics.checkExpressionValueIsNotNull(linearLayout4, "layoutNavigation.group_navi_cmoji");
                            Log.e("Pat--34-----", ": " + linearLayout4.getVisibility());
                            // With the emoji group not visible, only ACTION_DOWN toggles selection
                            // mode, so one press flips it once; an ACTION_UP clears the pressed
                            // flag and returns.
                            if (mEvent.getAction() != 0) {
                                if (mEvent.getAction() == 1) {
                                    ((SmartKeyboard) keyboard).setDeleteKeyPressed(false);
                                }
                                return false;
                            }
                            ((SmartKeyboard) keyboard).setDeleteKeyPressed(true);
                            ((SmartKeyboard) keyboard).setSelectionMode(!((SmartKeyboard) keyboard).isSelectionMode());
                        }
                    }
                } else if (mEvent == null) {
                    // Kind 2 follows the same pattern as kind 4 with Direction.DOWN; a null event
                    // throws first.
                    Intrinsics.throwNpe("mEvent");
                    throw null;
                } else if (mEvent.getAction() != 0) {
                    if (mEvent.getAction() == 1) {
                        ((SmartKeyboard) keyboard).setDeleteKeyPressed(false);
                    }
                    return false;
                } else {
                    ((SmartKeyboard) keyboard).setDeleteKeyPressed(true);
                    ((SmartKeyboard) keyboard).handleCursorMove(Direction.DOWN);
                    return false;
                }
            } else if (mEvent == null) {
                // Kind 1 follows the same pattern with Direction.UP.
                Intrinsics.throwNpe("mEvent");
                throw null;
            } else if (mEvent.getAction() != 0) {
                if (mEvent.getAction() == 1) {
                    ((SmartKeyboard) keyboard).setDeleteKeyPressed(false);
                }
                return false;
            } else {
                ((SmartKeyboard) keyboard).setDeleteKeyPressed(true);
                ((SmartKeyboard) keyboard).handleCursorMove(Direction.UP);
                return false;
            }
        } else if (mEvent == null) {
            // Kind 0 follows the same pattern with Direction.LEFT.
            Intrinsics.throwNpe("mEvent");
            throw null;
        } else if (mEvent.getAction() != 0) {
            if (mEvent.getAction() == 1) {
                ((SmartKeyboard) keyboard).setDeleteKeyPressed(false);
            }
            return false;
        } else {
            ((SmartKeyboard) keyboard).setDeleteKeyPressed(true);
            ((SmartKeyboard) keyboard).handleCursorMove(Direction.LEFT);
            return false;
        }
        // Only kind 3 reaches this line, after either the group swap or an ACTION_DOWN that
        // toggled selection mode.
        return false;
    }

    /**
     * Any int is accepted here; a kind outside 0 to 4 fails only on the first touch, when onTouch
     * throws.
     */
    public SmartKeyboardTouchListener(int kind, Object keyboard) {
        this.kind = kind;
        this.keyboard = keyboard;
    }
}
