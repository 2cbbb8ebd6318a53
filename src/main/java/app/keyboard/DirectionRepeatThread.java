/*
 * Background thread that repeats a cursor move while SmartKeyboard reports the delete key held:
 * the first move comes after 200 ms, then one every 40 ms.
 */
package app.keyboard;

import com.torlara.bnkeyboard.SmartKeyboard;

public final class DirectionRepeatThread extends Thread {

    @Override
    public void run() {
        try {
            long delay = 200L;

            while (true) {
                Thread.sleep(delay);
                SmartKeyboard keyboard = this.keyboard;
                // Checked after each sleep, so a release ends the thread within one interval and
                // no further move is made.
                if (!keyboard.isDeleteKeyPressed()) {
                    return;
                }

                keyboard.handleCursorMove(direction);
                delay = 40L;
            }
        } catch (Throwable undeclared) {
            // An InterruptedException from sleep leaves run through sneakyThrow unwrapped.
            throw sneakyThrow(undeclared);
        }
    }

    public final SmartKeyboard keyboard;

    public final Direction direction;

    public DirectionRepeatThread(SmartKeyboard keyboard, Direction direction) {
        this.keyboard = keyboard;
        this.direction = direction;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
