package es.allalia.ceres.certificadoDigitalFNMT.ui.common;

import androidx.lifecycle.j_2;
import androidx.lifecycle.n_2;

import j0.p0_2;

/**
 * Disposable result that unregisters an observer from a lifecycle.
 */
public final class LifecycleDisposable implements p0_2 {

    /**
     * Lifecycle object.
     */
    public final j_2 lifecycle;

    /**
     * Observer for events.
     */
    public final n_2 observer;

    /**
     * LifecycleDisposable constructor.
     *
     * @param lifecycle Lifecycle object.
     * @param observer  Observer for events.
     */
    public LifecycleDisposable(j_2 lifecycle, n_2 observer) {
        super();
        this.lifecycle = lifecycle;
        this.observer = observer;
    }

    /**
     * Unregisters the observer.
     */
    @Override
    public final void a() {
        // Passes the observer stored at construction; nothing is cleared here, so a repeat call
        // passes the same pair again.
        this.lifecycle.c(this.observer);
    }
}
