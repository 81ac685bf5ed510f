package dorrarex;

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie_viewer.DorraRexActivity;

/** Injects the dependencies of the ID card viewer activity. */
public interface DorraRexInjector {
  /**
   * Called at most once per activity, from HiltDorraRexActivity when the activity's
   * context becomes available.
   */
  void injectDorraRexActivity(DorraRexActivity activity);
}
