package app.keyboard;

/**
 * Direction that DirectionRepeatThread passes to SmartKeyboard.handleCursorMove on each repeat.
 */
public enum Direction {
    LEFT,
    RIGHT,
    UP,
    DOWN
}
