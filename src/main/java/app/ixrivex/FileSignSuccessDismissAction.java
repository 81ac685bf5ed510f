/*
 * Coroutine body that reacts to a cancelled import. When the shared controller reports cancelled,
 * it resets the flag to false and then runs the done callback; otherwise it does nothing. invoke
 * builds a fresh instance through create and runs invokeSuspend. That body never suspends and
 * returns Unit.
 */
package app.ixrivex;

import app.data.importer.CertificateImportController;
import kotlin.ResultKt;

import functions.NoArgFunction;
import functions.TwoArgFunction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * The empty l array fits a body with no suspension points.
 */
@DebugMetadata(
    c = "es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.FileSignSuccessViewKt$FileSignSuccessView$2$1$1",
    f = "FileSignSuccessView.kt",
    l = {},
    m = "invokeSuspend"
)
public final class FileSignSuccessDismissAction extends SuspendLambda
    implements TwoArgFunction {

    // Shared with every copy made by create, so the cancelled flag is read and reset on the same
    // controller.
    public final CertificateImportController viewModel;
    public final NoArgFunction<Unit> onDone;

    public FileSignSuccessDismissAction(
        CertificateImportController viewModel,
        NoArgFunction<Unit> onDone,
        Continuation<? super FileSignSuccessDismissAction> continuation
    ) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.onDone = onDone;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Ignores the value and carries the controller and callback over to the new instance.
        return (Continuation<Unit>) (Continuation) new FileSignSuccessDismissAction(this.viewModel, this.onDone, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the new instance's body with Unit as the resumed value, so the result is always
        // Unit.INSTANCE.
        return ((FileSignSuccessDismissAction) (Object) this.create((CoroutineScope) coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the flag is checked.
        ResultKt.throwOnFailure(obj);
        CertificateImportController importer = this.viewModel;
        // Resetting the flag before onDone means the callback runs once per cancellation; a later
        // run with the flag still false skips it.
        if (importer.isCancelled()) {
            importer.setCancelled(false);
            this.onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
