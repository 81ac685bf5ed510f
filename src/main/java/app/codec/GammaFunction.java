/*
 * Power-law transfer: negative input clamps to 0 and is then raised to exponent, so 0.5 with 2.2
 * gives about 0.218.
 */
package app.codec;

public final class GammaFunction implements TransferFunction {
    public final double exponent;

    public GammaFunction(double d) {
        this.exponent = d;
    }

    @Override
    public final double transform(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, this.exponent);
    }
}
