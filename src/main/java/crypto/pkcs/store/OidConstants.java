/*
 * Holds identifier constants computed once at class initialization. Each is the result of v() on
 * an identifier taken from another class, or, for oidD, on an identifier built from a dotted
 * string literal.
 */
package crypto.pkcs.store;

public final class OidConstants {

	/**
	 * These three field initializers run before the static block, because Java runs static
	 * initializers in textual order.
	 */
	public static final yi.n_2 oidA = lj.a_2.d.v();
	public static final yi.n_2 oidB = mj.b_2.u0.v();
	public static final yi.n_2 oidC = mj.b_2.v0.v();
	public static final yi.n_2 oidD;
	public static final yi.n_2 oidE;
	public static final yi.n_2 oidF;
	public static final yi.n_2 oidG;
	public static final yi.n_2 oidH;
	public static final yi.n_2 oidI;
	public static final yi.n_2 oidJ;
	public static final yi.n_2 oidK;

	// v() se invoca también sobre los identificadores que no se conservan.
	static {
		new yi.n_2("1.3.6.1.4.1.188.7.1.1.2").v();
		// The only kept constant built from a literal string instead of a field of another class.
		oidD = new yi.n_2("1.2.840.113533.7.66.10").v();
		oidE = ij.a_2.f.v();
		oidF = ij.a_2.j.v();
		oidG = ij.a_2.n.v();
		ij.a_2.i.v();
		ij.a_2.m.v();
		ij.a_2.q.v();
		ij.a_2.h.v();
		ij.a_2.l.v();
		ij.a_2.p.v();
		// oidH to oidJ come from the first three members of jj.a_2, and oidK from gj.a_2.a.
		oidH = jj.a_2.a.v();
		oidI = jj.a_2.b.v();
		oidJ = jj.a_2.c.v();
		cj.b_2.d.v();
		oidK = gj.a_2.a.v();
		mj.b_2.z1.v();
		ij.a_2.g.v();
		ij.a_2.k.v();
		ij.a_2.o.v();
		jj.a_2.d.v();
		jj.a_2.e.v();
		jj.a_2.f.v();
		gj.a_2.b.v();
		cj.b_2.b.v();
		cj.b_2.c.v();
		uj.a_2.i.v();
		uj.a_2.j.v();
		uj.a_2.k.v();
		oj.a_2.a.v();
		oj.a_2.e.v();
		oj.a_2.i.v();
		oj.a_2.b.v();
		oj.a_2.f.v();
		oj.a_2.j.v();
		oj.a_2.c.v();
		oj.a_2.g.v();
		oj.a_2.k.v();
		oj.a_2.d.v();
		oj.a_2.h.v();
		oj.a_2.l.v();
		cj.b_2.j.v();
		nj.a_2.g.v();
		nj.a_2.h.v();
		lj.a_2.e.v();
		ij.a_2.d.v();
		ij.a_2.a.v();
		ij.a_2.b.v();
		ij.a_2.c.v();
		mj.b_2.z0.v();
		cj.b_2.a.v();
		nj.a_2.a.v();
		nj.a_2.b.v();
		pj.a_2.b.v();
		pj.a_2.a.v();
		pj.a_2.c.v();
	}
}
