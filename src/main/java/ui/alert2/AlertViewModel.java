package ui.alert2;

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel;

import java.util.List;

import app.onboarding.NavigationRouter;
import app.ui.error.ErrorViewModel;

/**
 * Subclasses supply alert display, the alert list, file navigation and dialogs on top of the error
 * handling.
 */
public abstract class AlertViewModel extends ErrorViewModel {
    public abstract void showAlert(AlertResponseModel alert);
    public abstract List<AlertResponseModel> getAlerts();
    public abstract void showFile(NavigationRouter router);
    public abstract void showDialog(String title, String message, boolean cancelable);
}
