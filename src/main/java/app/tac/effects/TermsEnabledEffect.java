package app.tac.effects;

import functions.p_2;

import app.dnie.util.n0_2;

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel;

import j0.j1_2;

import java.util.List;

import ph.n_2;

import vh.i_2;

/**
 * Marks the terms as accepted once their content is available.
 */
@vh.e_2(f = "TermsAndConditionsView.kt", l = {}, m = "invokeSuspend", c = "es.allalia.ceres.certificadoDigitalFNMT.ui.tac.TermsAndConditionsViewKt$TermsAndConditionsView$2$3$1")
public final class TermsEnabledEffect extends i_2 implements p_2 {
    public final TermsAndConditionsViewModel $viewModel;
    public final j1_2<Boolean> $accepted$delegate;

    public TermsEnabledEffect(TermsAndConditionsViewModel termsAndConditionsViewModel, j1_2<Boolean> acceptedState, th.d_2<? super TermsEnabledEffect> continuation) {
        super(2, (th.d_2) continuation);
        this.$viewModel = termsAndConditionsViewModel;
        this.$accepted$delegate = acceptedState;
    }

    // Each run gets its own instance sharing the same view model and accepted state.
    @Override
    public final th.d_2<n_2> create(Object obj, th.d_2<?> continuation) {
        return (th.d_2) new TermsEnabledEffect(this.$viewModel, this.$accepted$delegate, (th.d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TermsEnabledEffect) (Object) create(scope, (th.d_2) continuation)).invokeSuspend(n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        uh.a_2 coroutineSuspended = uh.a_2.COROUTINE_SUSPENDED;
        n0_2.M(obj);
        // Only non-empty content sets accepted to true. An empty list leaves it unchanged, and
        // nothing here ever sets it back to false. The value must be a List or the cast throws.
        if (!((List<?>) this.$viewModel.termsContent.getValue()).isEmpty()) {
            this.$accepted$delegate.setValue(Boolean.TRUE);
        }
        return n_2.a;
    }
}
