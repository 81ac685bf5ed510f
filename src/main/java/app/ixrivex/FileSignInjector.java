/*
 * Injection entry point that the activity component is cast to, so it can fill in a
 * FileSignActivity.
 */
package app.ixrivex;

import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.FileSignActivity;

public interface FileSignInjector {
    void inject(FileSignActivity activity);
}
