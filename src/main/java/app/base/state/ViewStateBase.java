package app.base.state;

import app.ui.error.ErrorViewModel;

/**
 * Declares no members; subclasses get ErrorViewModel behaviour through it.
 */
public abstract class ViewStateBase extends ErrorViewModel {
}
