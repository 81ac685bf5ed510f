/*
 * Abstract contract, built on ErrorViewModel, for a model that loads active certificates, imports
 * a certificate file and saves an imported certificate. No behaviour is defined here; subclasses
 * supply all of it. Callers drive it through start, stop, importFile, saveCertificate, finish and
 * reset, and read progress through the loading, importing, cancelled, finished and error checks,
 * the import result and getState.
 */
package app.data.importer;

import android.content.ContentResolver;

import app.onboarding.CertRequestTimerState;
import app.onboarding.NavigationRouter;
import app.remote.flows.RemoteConfigHolder;
import app.ui.error.ErrorViewModel;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import java.io.File;
import java.util.List;

public abstract class CertificateImportController extends ErrorViewModel {
    public abstract void loadActiveCertificates();

    public abstract List<ImportedCertificate> getImportedCertificates();

    public abstract CertRequestTimerState getImportResult();

    public abstract boolean hasError();

    public abstract void importFile(File file);

    public abstract boolean isCancelled();

    public abstract boolean isFinished();

    public abstract boolean isImporting();

    public abstract boolean isLoading();

    public abstract void reset();

    public abstract void saveCertificate(ImportedCertificate importedCertificate, ContentResolver contentResolver, NavigationRouter navigationRouter);

    public abstract void setCancelled(boolean cancelled);

    public abstract void setImporting(boolean importing);

    public abstract void start();

    public abstract void stop();

    public abstract RemoteConfigHolder getState();

    public abstract void finish();
}
