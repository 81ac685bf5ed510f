package datasource;

import java.io.IOException;

@vh.e_2(c = "es.allalia.ceres.certificadoDigitalFNMT.data.remote.datasource.FNMTDataSource", f = "FNMTDataSource.kt", l = {459}, m = "verifyRevocation-0E7RQCE")
public final class VerifyRevocationContinuation extends vh.c_2 {

    /**
     * Certificate data source class.
     */
    public final CertificateDataSource source;

    /**
     * Reference object for the certificate datasource.
     */
    public CertificateDataSource dataSource;

    /**
     * Result passed in when the coroutine resumes.
     */
    public Object result;

    /**
     * Next state to be executed.
     */
    public int label;

    /**
     * Constructor.
     * @param source Certificate data source class.
     * @param continuation Continuation.
     */
    public VerifyRevocationContinuation(CertificateDataSource source, th.d_2<? super VerifyRevocationContinuation> continuation)
    {
        super((th.d_2) continuation);
        this.source = source;
    }

    /**
     * Resumes the execution of the suspended function with the given result.
     * @param object Result object.
     * @return The result of the suspended function.
     * @throws IOException If an I/O error occurs.
     */
    @Override
    public final Object invokeSuspend(Object object)
            throws IOException
    {
        Object t;
        this.result = object;
        // Sets the sign bit of label; the lower bits are left as they were.
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null; the call receives this continuation with result already stored.
        t = source.verifyRevocation(null, null, this);
        // Only non-suspended results are wrapped in ph.i_2; the suspension marker passes through
        // unchanged.
        t = t == uh.a_2.COROUTINE_SUSPENDED ? t : new ph.i_2<>(t);
        return t;
    }
}
