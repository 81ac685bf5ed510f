/*
 * Coroutine body for the success screen. If the shared controller is importing, it clears that
 * flag, passes a path to importFile and calls the done callback, in that order. invoke makes a new
 * instance through create and runs invokeSuspend. That body has no suspension point and returns
 * Unit. When nothing is importing, it only returns.
 */
package app.ixrivex;

import app.data.importer.CertificateImportController;
import kotlin.ResultKt;
import app.onboarding.NavigationRouter;

import functions.NoArgFunction;
import functions.TwoArgFunction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stops importing, hands the router's destination to the importer and runs the done callback
 */
@DebugMetadata(
    c = "es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.FileSignSuccessViewKt$FileSignSuccessView$2$2",
    f = "FileSignSuccessView.kt",
    l = {},
    m = "invokeSuspend"
)
public final class FileSignSuccessShareAction extends SuspendLambda
    implements TwoArgFunction {
    // Shared with every copy made by create, so the flag and the import go to the same controller.
    public final CertificateImportController viewModel;
    public final NavigationRouter url;
    public final NoArgFunction<Unit> onDone;

    public FileSignSuccessShareAction(
        CertificateImportController viewModel,
        NavigationRouter url,
        NoArgFunction<Unit> onDone,
        Continuation<? super FileSignSuccessShareAction> continuation
    ) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.url = url;
        this.onDone = onDone;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Ignores the value and carries all three fields over to the new instance.
        return (Continuation<Unit>) (Continuation) new FileSignSuccessShareAction(this.viewModel, this.url, this.onDone, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call runs a fresh instance resumed with Unit, so it returns Unit.INSTANCE.
        return ((FileSignSuccessShareAction) (Object) this.create((CoroutineScope) coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before any controller state changes.
        ResultKt.throwOnFailure(obj);
        CertificateImportController importer = this.viewModel;
        // Clearing isImporting first means a repeat run in the same state skips both the import
        // and the callback.
        if (importer.isImporting()) {
            importer.setImporting(false);
            // The path is read from the static NavigationRouter.destination at the moment of the
            // call, so it is whatever destination is current then.
            importer.importFile(NavigationRouter.destination.path);
            this.onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
