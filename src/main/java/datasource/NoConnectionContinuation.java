package datasource;

/**
 * Resumption object for checkConnectivity; result and label are set before checkConnectivity is re-entered.
 */
@vh.e_2(c = "es.allalia.ceres.certificadoDigitalFNMT.data.remote.datasource.BaseDataSource", f = "BaseDataSource.kt", l = {14}, m = "noConnection")
public final class NoConnectionContinuation extends vh.c_2 {

    /**
     * Source class.
     */
    public final BaseDataSource source;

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
     * @param continuation Continuation object.
     */
    public NoConnectionContinuation(BaseDataSource source, th.d_2<? super NoConnectionContinuation> continuation) {
        super((th.d_2) continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label and leaves the lower bits, which carry the state, unchanged.
        this.label |= Integer.MIN_VALUE;
        return source.checkConnectivity(this);
    }
}
