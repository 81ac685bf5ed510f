/*
 * Listener that injects the file-signing activity the first time its context becomes available,
 * using the component returned by the activity's generatedComponent.
 */
package app.ixrivex;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.FileSignActivity;

public final class FileSignContextListener implements OnContextAvailableListener {
    public final FileSignActivityBase activity;

    public FileSignContextListener(FileSignActivityBase fileSignActivityBase) {
        this.activity = fileSignActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        FileSignActivityBase fileSignActivity = this.activity;
        // The flag is set before injecting, so a repeated callback does nothing. The casts need
        // the component to be a FileSignInjector and the activity a FileSignActivity, or a
        // ClassCastException is thrown.
        if (!fileSignActivity.injected) {
            fileSignActivity.injected = true;
            ((FileSignInjector) fileSignActivity.generatedComponent()).inject((FileSignActivity) fileSignActivity);
        }
    }
}
