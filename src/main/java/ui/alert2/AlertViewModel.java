/*
 * Abstract view model that adds alert operations to ErrorViewModel. Its one concrete method,
 * onContinue, reads the router's parameters and forwards the alert message, the version and the
 * inverted choice to showDialog.
 */
package ui.alert2;

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel;

import java.util.List;

import app.onboarding.NavigationRouter;
import app.ui.error.ErrorViewModel;

public abstract class AlertViewModel extends ErrorViewModel {
    public abstract void showAlert(AlertResponseModel alert);
    public abstract List<AlertResponseModel> getAlerts();
    public abstract void showFile(NavigationRouter router);
    public abstract void showDialog(String title, String message, boolean cancelable);

    /** Leaving the new-alert screen: where its checkbox was shown, stores whether this alert's version is shown again. */
    public void onContinue(NavigationRouter router, boolean dontShowAgain) {
        NavigationRouter.Params params = router.getParams();
        // When the not-show-alert option is disabled, nothing is forwarded.
        if (!params.getNotShowAlertEnabled()) return;
        // A null message or version becomes an empty string. The third argument is the opposite of
        // dontShowAgain, so true in gives false out.
        showDialog(params.getAlertMessage() != null ? params.getAlertMessage() : "",
                params.getAlertVersion() != null ? params.getAlertVersion() : "", !dontShowAgain);
    }
}
