package datasource;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

/**
 * Resumption object for downloadCertificate; request, fileName, url and dataSourceRef are fields
 * where values can be kept while suspended.
 */
@vh.e_2(c = "es.allalia.ceres.certificadoDigitalFNMT.data.remote.datasource.FNMTDataSource", f = "FNMTDataSource.kt", l = {242, 251}, m = "downloadCertificate-BWLJW6A")
public final class DownloadCertificateContinuation extends vh.c_2 {

    /**
     * Source data source.
     */
    public final CertificateDataSource source;

    /**
     * CertificateRequest object.
     */
    public CertificateRequest request;

    /**
     * File name.
     */
    public String fileName;

    /**
     * File URL.
     */
    public String url;

    /**
     * Data source reference kept across suspension.
     */
    public CertificateDataSource dataSourceRef;

    /**
     * Result passed in when the coroutine resumes.
     */
    public Object result;

    /**
     * Next state label.
     */
    public int label;

    /**
     * Constructor.
     * @param source Source class.
     * @param continuation Continuation class.
     */
    public DownloadCertificateContinuation(CertificateDataSource source, th.d_2<? super DownloadCertificateContinuation> continuation)
    {
        super((th.d_2) continuation);
        this.source = source;
    }

    /**
     * Resumes the execution of the suspended function with the given result.
     * @return The result of the suspended function.
     */
    @Override
    public final Object invokeSuspend(Object object)
    {
        Object t;
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // The arguments are null; only this continuation is passed, with result and label set just
        // before.
        t = source.downloadCertificate(null, null, null, this);
        // The suspension marker is returned as is; any other value is wrapped in ph.i_2, so
        // callers can tell the two apart.
        t = t == uh.a_2.COROUTINE_SUSPENDED ? t : new ph.i_2<>(t);
        return t;
    }
}
