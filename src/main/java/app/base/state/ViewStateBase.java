package app.base.state;

import app.ui.error.ErrorViewModel;

/**
 * Base of the language screen's view model: ErrorViewModel behaviour plus a loading flag.
 */
public abstract class ViewStateBase extends ErrorViewModel {
    public abstract boolean isLoading();
}
