/*
 * Holds a chromaticity pair and converts it to XYZ values scaled so Y is 1. Equality and hashing
 * both go through Float.compare and Float.hashCode on the two floats, so they agree with each
 * other and instances can serve as map keys.
 */
package app.codec;

public final class Chromaticity {
    public final float x;
    public final float y;

    public Chromaticity(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    /**
     * Scales to Y = 1, giving X = x/y and Z = (1-x-y)/y. For example, x=0.3127 and y=0.329 give
     * about [0.9505, 1, 1.0891]. A y of 0 gives infinite or NaN entries, because float division
     * does not throw.
     */
    public final float[] toXyz() {
        float[] fArr = new float[3];
        float f = this.x;
        float f2 = this.y;
        fArr[0] = f / f2;
        fArr[1] = 1.0f;
        fArr[2] = ((1.0f - f) - f2) / f2;
        return fArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Chromaticity)) {
            return false;
        }
        Chromaticity whitePoint = (Chromaticity) obj;
        if (Float.compare(this.x, whitePoint.x) == 0 && Float.compare(this.y, whitePoint.y) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WhitePoint(x=");
        sb.append(this.x);
        sb.append(", y=");
        return androidx.activity.f_2.e(sb, this.y, ')');
    }
}
