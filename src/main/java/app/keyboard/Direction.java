package app.keyboard;

/**
 * Direction that DirectionRepeatThread passes to SmartKeyboard.moveCursor on each repeat.
 */
public enum Direction {
    LEFT,
    RIGHT,
    UP,
    DOWN
}
