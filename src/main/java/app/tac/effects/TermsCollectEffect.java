/*
 * Implements a two-argument suspend block that captures a view model, a router and a target
 * screen. invoke builds a fresh copy through create and runs invokeSuspend at once. The body never
 * suspends and always returns Unit. Navigation happens only while the view model's error flag is
 * true.
 */
package app.tac.effects;

import app.navigation.AppScreen;
import app.onboarding.NavigationRouter;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Clears a pending error flag and navigates back to the given screen.
 */
@DebugMetadata(f = "TermsAndConditionsView.kt", l = {}, m = "invokeSuspend", c = "es.allalia.ceres.certificadoDigitalFNMT.ui.tac.TermsAndConditionsViewKt$TermsAndConditionsView$2$1")
public final class TermsCollectEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TermsAndConditionsViewModel $viewModel;
    public final NavigationRouter $navController;
    public final AppScreen $navigateToTest;

    public TermsCollectEffect(TermsAndConditionsViewModel termsAndConditionsViewModel, NavigationRouter navigationRouter, AppScreen appScreen, Continuation<? super TermsCollectEffect> continuation) {
        // Arity 2 matches the Function2 contract of a scope plus a continuation.
        super(2, (Continuation) continuation);
        this.$viewModel = termsAndConditionsViewModel;
        this.$navController = navigationRouter;
        this.$navigateToTest = appScreen;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The incoming argument is ignored. Only the captured values and the new continuation are
        // carried over.
        return (Continuation) new TermsCollectEffect(this.$viewModel, this.$navController, this.$navigateToTest, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TermsCollectEffect) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any state is read.
        ResultKt.throwOnFailure(obj);
        TermsAndConditionsViewModel viewModel = this.$viewModel;
        // Unboxing throws NullPointerException if the flag holds null.
        if ((Boolean) viewModel.getHasError().getValue()) {
            // Setting the flag to false first means a later run does nothing until the flag
            // becomes true again.
            viewModel.getHasError().setValue(Boolean.FALSE);
            NavigationRouter navigationRouter = this.$navController;
            AppScreen appScreen = this.$navigateToTest;
            NavigationRouter.Params params = NavigationRouter.Companion.getDefaultParams();
            // Pops the back stack to the captured screen, passing null as the second argument.
            navigationRouter.popBackStack(appScreen, null);
        }
        return Unit.INSTANCE;
    }
}
