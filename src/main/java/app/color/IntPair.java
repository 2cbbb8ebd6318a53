/*
 * Mutable pair of ints with public fields that start at zero.
 */
package app.color;

public final class IntPair {

    public int first;
    public int second;

}
