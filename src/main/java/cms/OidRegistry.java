/*
 * Exposes four yi.n_2 constants from mj.b_2 (M0, N0, O0 and, through createDefaultOid, Z0) plus an
 * initialized flag that is always true.
 */
package cms;

public interface OidRegistry
{
    yi.n_2 primaryOid = mj.b_2.M0;
    yi.n_2 secondaryOid = mj.b_2.N0;
    yi.n_2 tertiaryOid = mj.b_2.O0;
    yi.n_2 defaultOid = createDefaultOid();

    static yi.n_2 createDefaultOid() {
        yi.n_2 otherOid = mj.b_2.f0;
        return mj.b_2.Z0;
    }



    boolean initialized = initialize();

    static boolean initialize() {
        yi.n_2 otherOid = mj.b_2.f0;
        return true;
    }

}
