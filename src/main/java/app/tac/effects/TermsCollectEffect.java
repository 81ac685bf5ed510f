package app.tac.effects;

import app.navigation.AppScreen;
import app.onboarding.NavigationRouter;

import functions.p_2;

import app.dnie.util.n0_2;

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel;

import ph.n_2;

import vh.i_2;

/**
 * Clears a pending error flag and navigates back to the given screen.
 */
@vh.e_2(f = "TermsAndConditionsView.kt", l = {}, m = "invokeSuspend", c = "es.allalia.ceres.certificadoDigitalFNMT.ui.tac.TermsAndConditionsViewKt$TermsAndConditionsView$2$1")
public final class TermsCollectEffect extends i_2 implements p_2 {
    public final TermsAndConditionsViewModel $viewModel;
    public final NavigationRouter $navController;
    public final AppScreen $navigateToTest;

    public TermsCollectEffect(TermsAndConditionsViewModel termsAndConditionsViewModel, NavigationRouter navigationRouter, AppScreen appScreen, th.d_2<? super TermsCollectEffect> continuation) {
        super(2, (th.d_2) continuation);
        this.$viewModel = termsAndConditionsViewModel;
        this.$navController = navigationRouter;
        this.$navigateToTest = appScreen;
    }

    // Builds a fresh instance with the same captured view model, router and screen for each run.
    @Override
    public final th.d_2<n_2> create(Object obj, th.d_2<?> continuation) {
        return (th.d_2) new TermsCollectEffect(this.$viewModel, this.$navController, this.$navigateToTest, (th.d_2) continuation);
    }

    // Runs one new instance to completion and returns its result.
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TermsCollectEffect) (Object) create(scope, (th.d_2) continuation)).invokeSuspend(n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        uh.a_2 coroutineSuspended = uh.a_2.COROUTINE_SUSPENDED;
        n0_2.M(obj);
        TermsAndConditionsViewModel viewModel = this.$viewModel;
        // Navigates only while the error flag is set. The flag is cleared before navigating, so a
        // rerun of the effect does not pop the back stack again.
        if ((Boolean) viewModel.hasError.getValue()) {
            viewModel.hasError.setValue(Boolean.FALSE);
            NavigationRouter navigationRouter = this.$navController;
            AppScreen appScreen = this.$navigateToTest;
            NavigationRouter.Params params = NavigationRouter.defaultParams;
            // Pops back to the given screen; the null argument is passed as is.
            navigationRouter.popBackStack(appScreen, null);
        }
        return n_2.a;
    }
}
