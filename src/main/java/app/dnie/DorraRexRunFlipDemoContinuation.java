/*
 * Holds the state of a suspended dorraRexRunFlipDemo call on DnieViewModel: resuming stores the
 * result, marks label and re-enters that function with this same object.
 */
package app.dnie;

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel;

/**
 * Suspension state of DnieViewModel's dorraRexRunFlipDemo.
 */
@vh.e_2(c = "es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel", f = "DnieViewModel.kt", l = {140, 142}, m = "dorraRexRunFlipDemo")
public final class DorraRexRunFlipDemoContinuation extends vh.c_2 {

    public Object result;
    public int label;

    public final DnieViewModel model;
    public DnieViewModel viewModelRef;
    public long savedTimestamp;

    public DorraRexRunFlipDemoContinuation(DnieViewModel model, th.d_2<? super DorraRexRunFlipDemoContinuation> continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then this continuation is
        // passed back into the function it belongs to.
        this.label |= Integer.MIN_VALUE;
        return DnieViewModel.accessDorraRexRunFlipDemo(model, this);
    }
}
