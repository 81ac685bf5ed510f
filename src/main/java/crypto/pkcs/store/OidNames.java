/*
 * Exposes the string field a of four identifiers as constants, read once at class initialization.
 */
package crypto.pkcs.store;

public final class OidNames {

	public static final String rootOid = mj.b_2.u0.a;
	public static final String encryptionOid = ij.a_2.f.a;
	public static final String digestOid = ij.a_2.j.a;
	public static final String messageOid = ij.a_2.n.a;
	
}
