package datasource;

import functions.p_2;

import app.dnie.util.n0_2;

import okhttp3.ResponseBody;

@vh.e_2(c = "es.allalia.ceres.certificadoDigitalFNMT.data.remote.datasource.FNMTDataSource$processFile$2", f = "FNMTDataSource.kt", l = {}, m = "invokeSuspend")
public final class ProcessFileFunction extends vh.i_2 implements p_2
{

    /**
     * ResponseBody object.
     */
    public final ResponseBody body;

    /**
     * Source class.
     */
    public final CertificateDataSource source;

    /**
     * Constructor.
     * @param body ResponseBody object.
     * @param source Source class.
     * @param continuation Continuation class.
     */
    public ProcessFileFunction(ResponseBody body, CertificateDataSource source, th.d_2<? super ProcessFileFunction> continuation)
    {
        // Arity 2 matches invoke, which takes the scope and the continuation.
        super(2, (th.d_2) continuation);
        this.body = body;
        this.source = source;
    }

    /**
     * Creates a coroutine for the given value and continuation.
     * @param value The value to create the coroutine for.
     * @param continuation The continuation to create the coroutine for.
     * @return The coroutine for the given value and continuation.
     */
    @Override
    public final th.d_2<ph.n_2> create(Object value, th.d_2<?> continuation)
    {
        th.d_2<ph.n_2> t;
        // Each create builds a fresh instance with the same body and source, so one lambda can
        // start several runs.
        t = (th.d_2<ph.n_2>) (th.d_2) new ProcessFileFunction(body, source, (th.d_2<? super ProcessFileFunction>)continuation);
        return t;
    }

    /**
     * Invokes the lambda with the given scope and continuation.
     * @return object.
     */
    @Override
    public final Object invoke(Object testing, Object test)
    {
        Object r;
        // Starts the new instance with ph.n_2.a as the resume value.
        r = ((ProcessFileFunction)(Object)create(((li.d0_2) testing),(th.d_2<? super ph.n_2>)test)).invokeSuspend(ph.n_2.a);
        return r;
    }

    /**
     * Copies the response body into a cached PDF file.
     * @param object Object object.
     * @return The written file.
     */
    @Override
    public final Object invokeSuspend(Object object)
    {
        try {
            n0_2.M(object);
            java.io.InputStream input;
            input = body.byteStream();
            java.io.File file;
            // Fixed name in the cache directory: each call overwrites the same file, and
            // concurrent calls write to it together.
            file = new java.io.File(source.context.getCacheDir(), "tempTermsAndCond.pdf");

            java.io.FileOutputStream output;
            output = new java.io.FileOutputStream(file);
            {
                try {
                    java.io.InputStream input2;
                    input2 = input;
                    java.io.FileOutputStream output2;
                    output2 = output;
                    byte[] buffer;
                    buffer = new byte[16 * 1024];
                    int bytesRead;
                    bytesRead = 0;
                    // read returns -1 only at end of stream; the last chunk may be partial, so
                    // only bytesRead bytes are written.
                    while ((bytesRead = input2.read(buffer)) != -1)
                    {
                        output2.write(buffer, 0, bytesRead);
                    }
                    output2.flush();
                    ph.n_2 u;
                    u = ph.n_2.a;
                }catch (Throwable ignore)
                {
                    try
                    {
                        // Rethrows the same error; the finally block passes output and the error
                        // to a2.x_2.B before it propagates.
                        throw ignore;
                    }
                    finally
                    {
                        a2.x_2.B(output,ignore);
                        try
                        {
                            input.close();
                        }
                        catch (java.io.IOException closeError)
                        {
                            ignore.addSuppressed(closeError);
                        }
                    }
                }
                a2.x_2.B(output,null);
            }
            input.close();
            return file;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Casting to the type parameter lets any Throwable, checked or not, leave invokeSuspend
    // unwrapped and undeclared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thro)
            throws T
    {
        throw (T)thro;
    }
}
