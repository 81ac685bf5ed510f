/*
 * A single-value mapping, implemented by the gamma functions and by ModeAdapter's sRGB curve.
 */
package app.codec;

public interface TransferFunction {
    double transform(double d);
}
