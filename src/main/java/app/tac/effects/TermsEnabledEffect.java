/*
 * Follows the same suspend-block shape as TermsCollectEffect, capturing the view model and a
 * Compose state holder. invoke copies the block through create and runs the body immediately, and
 * the body never suspends. The body reads the view model's terms content list and may update the
 * captured state.
 */
package app.tac.effects;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Marks the terms as accepted once their content is available.
 */
@DebugMetadata(f = "TermsAndConditionsView.kt", l = {}, m = "invokeSuspend", c = "es.allalia.ceres.certificadoDigitalFNMT.ui.tac.TermsAndConditionsViewKt$TermsAndConditionsView$2$3$1")
public final class TermsEnabledEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TermsAndConditionsViewModel $viewModel;
    // State holder that the body only ever sets to true.
    public final MutableState<Boolean> $accepted$delegate;

    public TermsEnabledEffect(TermsAndConditionsViewModel termsAndConditionsViewModel, MutableState<Boolean> acceptedState, Continuation<? super TermsEnabledEffect> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = termsAndConditionsViewModel;
        this.$accepted$delegate = acceptedState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The incoming argument is ignored. Only the captured view model, the state and the new
        // continuation are carried over.
        return (Continuation) new TermsEnabledEffect(this.$viewModel, this.$accepted$delegate, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TermsEnabledEffect) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result, before the terms content is read.
        ResultKt.throwOnFailure(obj);
        // An empty list leaves the state unchanged, so nothing here resets it to false. The cast
        // throws if the value is not a List.
        if (!((List<?>) this.$viewModel.getTermsContent().getValue()).isEmpty()) {
            this.$accepted$delegate.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
