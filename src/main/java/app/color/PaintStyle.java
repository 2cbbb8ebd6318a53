/*
 * Three paint styles, each holding a fixed integer code, 0 to 2.
 */
package app.color;

public enum PaintStyle {
    FILL(0),
    STROKE(1),
    FILL_AND_STROKE(2);

    public final int value;

    private PaintStyle(int value){
        this.value = value;
    }
}
