/*
 * Coroutine body that looks at the shared import controller and, if an import is in progress,
 * turns that flag off and then calls the dismiss callback. A caller invokes it with a scope and a
 * continuation. invoke builds a fresh copy through create and runs its invokeSuspend. That body
 * has no suspension point and returns Unit, and it does nothing when no import is running.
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
 * Stops importing and runs the dismiss callback
 */
@DebugMetadata(
    c = "es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.CertificatePickerViewKt$CertificatePickerView$1$2$1",
    f = "CertificatePickerView.kt",
    l = {},
    m = "invokeSuspend"
)
public final class CertificateHideAction extends SuspendLambda
    implements TwoArgFunction {

    public final CertificateImportController viewModel;
    public final NoArgFunction<Unit> onDismiss;

    public CertificateHideAction(
        CertificateImportController viewModel,
        NoArgFunction<Unit> onDismiss,
        Continuation<? super CertificateHideAction> continuation
    ) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The incoming value is ignored, and the copy shares the same controller and callback
        // objects as this instance.
        return (Continuation<Unit>) (Continuation) new CertificateHideAction(this.viewModel, this.onDismiss, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the new instance's body with Unit as the resumed value, so the result here is
        // always Unit.INSTANCE.
        return ((CertificateHideAction) (Object) this.create((CoroutineScope) coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed value is a failure result, before any controller state is
        // touched.
        ResultKt.throwOnFailure(object);
        CertificateImportController importer = this.viewModel;
        // The flag is cleared before the callback runs, so a later run of this body finds
        // isImporting false and skips the callback.
        if (importer.isImporting()) {
            importer.setImporting(false);
            this.onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
