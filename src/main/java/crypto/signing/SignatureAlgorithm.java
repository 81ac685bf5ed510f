/*
 * Enum of the supported signature algorithms, each pairing an algorithm OID with a key algorithm
 * name. A static map from that key name to its constant is built once when the class loads. The
 * map is read through the access$getMap$cp accessor.
 */
package crypto.signing;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum SignatureAlgorithm {
    SHA512_WITH_RSA("1.2.840.113549.1.1.13", "RSA"),
    SHA256_WITH_ECDSA("1.2.840.10045.4.3.2", "EC");

    public static final Companion Companion = new Companion();
    /**
     * Keyed by key algorithm name, for example "EC" to SHA256_WITH_ECDSA; a later constant with
     * the same name would replace an earlier one, since put overwrites.
     */
    private static final Map<String, SignatureAlgorithm> map;
    private final String keyProperties;
    private final String oidAlgorithm;

    SignatureAlgorithm(String oidAlgorithm, String keyProperties) {
        this.oidAlgorithm = oidAlgorithm;
        this.keyProperties = keyProperties;
    }

    /**
     * Returns the shared map object itself, so any change through it is seen by every reader.
     */
    public static final Map<String, SignatureAlgorithm> access$getMap$cp() {
        return map;
    }

    public final String getKeyProperties() {
        return this.keyProperties;
    }

    public final String getOidAlgorithm() {
        return this.oidAlgorithm;
    }

    public static final class Companion {
    }

    // Index the algorithms by their key properties
    static {
        SignatureAlgorithm[] algorithms = values();
        // For the two constants, mapCapacity returns 3, and the next line raises that to 16.
        int capacity = MapsKt.mapCapacity(algorithms.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        // LinkedHashMap keeps declaration order when the map is iterated.
        Map<String, SignatureAlgorithm> byKeyProperties = new LinkedHashMap<>(initialCapacity);
        for (SignatureAlgorithm algorithm : algorithms) {
            byKeyProperties.put(algorithm.keyProperties, algorithm);
        }
        map = byKeyProperties;
    }
}
