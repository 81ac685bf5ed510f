/*
 * Groups unrelated static helpers for hashing, arithmetic, string building, parameter registration
 * and callbacks, along with three interface methods. No state is shared between calls, and the
 * constructor keeps none of its arguments.
 */
package app.crypto.asn1;

import c4.o_2;

import es.gob.jmulticard.HexUtils;

import j0.j_2;
import j0.l2_2;

import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

import t4.s_2;

import yi.n_2;

/**
 * Shared helper routines and small callbacks.
 */
public final class CryptoProviderRegistrar implements o_2.a_2, ka.d_2, s_2 {
    public CryptoProviderRegistrar(h4.b_2.a_2 event, String name, long start, long end) {}

    public static int hashWithFloat(float value, int offset, int multiplier) {
        // Example: if Float.hashCode(value) is 10, offset is 2 and multiplier is 31, the result is
        // (10 + 2) * 31 = 372. Int overflow wraps silently.
        return (Float.hashCode(value) + offset) * multiplier;
    }

    public static long multiplyAdd(long value, long factor, long first, long second) {
        // Example: value 3, factor 4, first 1 and second 2 give 3 * 4 + 1 + 2 = 15. Overflow
        // wraps.
        return value * factor + first + second;
    }

    public static String concatException(String prefix, Exception exception) {
        return new StringBuilder(prefix).append(exception).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendTagNo(ASN1TaggedObject object, StringBuilder builder) {
        // The whole builder content is returned, including anything appended before this call, not
        // just the tag number.
        builder.append(object.getTagNo());
        return builder.toString();
    }

    public static String appendHex(byte[] data, boolean separate, StringBuilder builder) {
        builder.append(HexUtils.hexify(data, separate));
        return builder.toString();
    }

    public static void putXmssMtParameters(int height, int layers, ASN1ObjectIdentifier digest, HashMap map, Integer key) {
        // An existing entry under the same key is replaced.
        map.put(key, new XMSSMTParameters(height, layers, digest));
    }

    public static void invokeFunction(int argument, q0.a_2 function, l2_2 receiver, j_2 target, int code) {
        function.invoke(receiver, target, Integer.valueOf(argument));
        target.e(code);
    }

    public static void addAlgorithm(StringBuilder builder, String prefix, String suffix, ConfigurableProvider provider, String key) {
        builder.append(prefix);
        builder.append(suffix);
        // The registered value is the builder's full content, so text already in the builder
        // becomes part of it. An empty builder gives prefix + suffix alone.
        provider.addAlgorithm(key, builder.toString());
    }

    public static void applyToEach(n_2 target, String first, String second, String third, String fourth) {
        target.p(first);
        target.p(second);
        target.p(third);
        target.p(fourth);
    }

    @Override
    public t4.n_2[] a() {
        // Each call returns a new one-element array holding a new instance.
        return new t4.n_2[]{new y5.e_2()};
    }

    @Override
    public Object apply(Object o) {
        // Throws ClassCastException for an argument that is not a p5.b_2, and NullPointerException
        // for null.
        return ((p5.b_2) o).c;
    }

    /**
     * The body only casts and calls getClass, so its only effect is to throw for null or for an
     * argument that is not an h4.b_2.
     */
    @Override
    public void invoke(Object o) {
        ((h4.b_2) o).getClass();
    }
}
