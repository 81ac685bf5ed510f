/*
 * Coroutine body that checks the shared import controller and, only when it reports finished,
 * calls stop and then clearError on it. invoke creates a fresh instance through create and runs
 * invokeSuspend. That body never suspends and always returns Unit. When the controller is not
 * finished, the body is a no-op.
 */
package app.ixrivex;

import app.data.importer.CertificateImportController;
import kotlin.ResultKt;

import functions.TwoArgFunction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stops the importer and clears its error once it has finished
 */
@DebugMetadata(
        c = "es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.CertificatePickerViewKt$CertificatePickerView$1$1$1",
        f = "CertificatePickerView.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CertificatePickerSuspend extends SuspendLambda
    implements TwoArgFunction {

    // Shared with every copy made by create, so all copies read and change the same controller.
    public final CertificateImportController viewModel;

    public CertificatePickerSuspend(
        CertificateImportController viewModel,
        Continuation<? super CertificatePickerSuspend> continuation
    ) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is unused; only the controller and the new continuation carry over.
        return (Continuation<Unit>) (Continuation) new CertificatePickerSuspend(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call runs on a new instance and resumes it with Unit, so it returns Unit.INSTANCE.
        return ((CertificatePickerSuspend) (Object) this.create((CoroutineScope) coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, and then the controller is never touched.
        ResultKt.throwOnFailure(obj);
        CertificateImportController importer = this.viewModel;
        // stop runs before clearError, and both are skipped entirely when isFinished is false.
        if (importer.isFinished()) {
            importer.stop();
            importer.clearError();
        }
        return Unit.INSTANCE;
    }
}
