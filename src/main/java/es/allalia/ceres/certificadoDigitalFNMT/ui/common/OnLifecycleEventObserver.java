package es.allalia.ceres.certificadoDigitalFNMT.ui.common;

import androidx.lifecycle.j_2;
import androidx.lifecycle.n_2;

import functions.p_2;

import j0.a3_2;

/**
 *  Lifecycle observer that forwards events to the current action.
 */
final class OnLifecycleEventObserver implements n_2 {

    /**
     * State value.
     */
    public final a3_2<p_2<androidx.lifecycle.p_2, j_2.a_2, ph.n_2>> action;

    /**
     * OnLifecycleEventObserver constructor. Initiates action.
     *
     * @param action Action to be done.
     */
    public OnLifecycleEventObserver(a3_2<? extends p_2<? super androidx.lifecycle.p_2, ? super j_2.a_2, ph.n_2>> action) {
        super();
        // The unchecked cast drops the wildcards so invoke can take the owner and event directly.
        this.action = (a3_2<p_2<androidx.lifecycle.p_2, j_2.a_2, ph.n_2>>) (a3_2) action;
    }

    /**
     * The method invoked on the action when the state changes.
     *
     * @param owner The state owner that changes.
     * @param event The new state.
     */
    @Override
    public final void c(androidx.lifecycle.p_2 owner, j_2.a_2 event) {
        // The value is read at every event, so a replaced action takes effect without registering
        // again.
        action.getValue().invoke(owner, event);
    }
}
