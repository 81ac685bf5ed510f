/*
 * A CurveBase that evaluates by passing its four inputs and the inherited key to
 * AndroidSessionReceiver.interpolate.
 */
package app.codec;

import graphics.AndroidSessionReceiver;

public final class ColorMapCurve extends CurveBase {
    public ColorMapCurve(CurveConfig curveConfig) {
        super(curveConfig, curveConfig, 1);
    }

    @Override
    public final long evaluate(float f, float f2, float f3, float f4) {
        return AndroidSessionReceiver.interpolate(f, f2, f3, f4, this.key);
    }
}
