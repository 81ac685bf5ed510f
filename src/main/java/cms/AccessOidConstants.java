/*
 * Shares ocspOid, taken from mj.b_2.F0, and an initialized flag that initialize() always sets to
 * true.
 */
package cms;

public interface AccessOidConstants
{
    yi.n_2 ocspOid = mj.b_2.F0;




    boolean initialized = initialize();


    static boolean initialize() {
        yi.n_2 otherOid = new yi.n_2("1.3.6.1.5.5.7.16");
        otherOid.p("2");
        otherOid.p("4");
        return true;
    }

}
