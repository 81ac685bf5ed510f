/*
 * Inverse power law: negative input clamps to 0 and is then raised to 1/exponent, so 0.5 with 2.2
 * gives about 0.730.
 */
package app.codec;

public final class InverseGammaFunction implements TransferFunction {
    public final double exponent;

    public InverseGammaFunction(double d) {
        this.exponent = d;
    }

    @Override
    public final double transform(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, 1.0d / this.exponent);
    }
}
