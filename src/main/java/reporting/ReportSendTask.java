/*
 * When allowSubmission is true, call builds a y_2 from the controller and settings provider and
 * hands it to the controller's executor l inside a g_2 with mode 2, that same executor and a new
 * m_2. call returns null at once without waiting for that work; when allowSubmission is false it
 * does nothing.
 */
package reporting;

import b9.m_2;

import i4.g_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import sb.a0_2;
import sb.n0_2;
import sb.y_2;

public final class ReportSendTask implements Callable {

    public final boolean allowSubmission;
    public final a0_2 controller;
    public final zb.e_2 settingsProvider;

    public ReportSendTask(boolean allowSubmission, a0_2 controller, zb.e_2 settingsProvider) {
        this.allowSubmission = allowSubmission;
        this.controller = controller;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object call() throws Exception {
        boolean shouldSend = this.allowSubmission;
        if (shouldSend) {
            a0_2 core = this.controller;
            zb.e_2 provider = this.settingsProvider;
            y_2 backgroundWork = new y_2(core, provider);
            ExecutorService commonExecutor = n0_2.a;
            m_2 completionSource = new m_2();
            Executor executor = core.l;
            int mode = 2;
            executor.execute(new g_2(mode, backgroundWork, executor, completionSource));
        }

        return null;
    }
}
