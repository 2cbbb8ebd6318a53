/*
 * Immutable pair of a progress fraction and a color int with value equality, so equal segments
 * compare equal and can serve as map keys.
 */
package app.color;

public final class ColorSegment {

    public final float percentOfProgress;
    public final int color;

    public ColorSegment(float percentOfProgress, int color) {
        this.percentOfProgress = percentOfProgress;
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {

        if (this != o) {

            if (o instanceof ColorSegment) {

                ColorSegment other = (ColorSegment)o;
                // Float.compare treats NaN as equal to itself and tells 0.0f from -0.0f, which
                // matches the bit-based hash below.
                if (Float.compare(this.percentOfProgress, other.percentOfProgress) == 0 && this.color == other.color)
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: percentOfProgress 0f has bits 0, so the hash is just the color; larger products
        // simply wrap on overflow.
        return Float.floatToIntBits(this.percentOfProgress) * 31 + this.color;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MColorSeekBar(percentOfProgress=")
                .append(this.percentOfProgress)
                .append(", color=")
                .append(this.color)
                .append(")");
        return builder.toString();
    }
}
