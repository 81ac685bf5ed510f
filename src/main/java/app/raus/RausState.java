/*
 * Declares the state that an abstract view model built on ErrorViewModel must expose: String and
 * boxed Integer fields for contact data, certificate and document details, and paging and retry
 * counters, plus a float progress value and a list of place suggestions. Subclasses supply the
 * storage and the behaviour of dispatch and search, since nothing here holds state or enforces an
 * order of calls.
 */
package app.raus;

import java.util.List;

import app.places.PlaceSuggestionVO;
import app.request.ui.ContinueAction2;
import app.request.ui.LoginMethodSelectAction;
import app.request.ui.PendingNifErrorHandler;
import app.request.ui.ShowErrorStateAction;
import app.ui.error.ErrorViewModel;

public abstract class RausState extends ErrorViewModel {
    public abstract String getCertificateId();

    /**
     * Counters use boxed Integer, so null is a legal value for each of them, unlike the primitive
     * float progress.
     */
    public abstract Integer getAttempts();

    public abstract void setCertificateId(String value);

    public abstract void setAttempts(Integer value);

    public abstract void setPhone(String value);

    public abstract void setRetries(Integer value);

    public abstract void setProgress(float value);

    public abstract void setEmail(String value);

    public abstract void setPageIndex(Integer value);

    public abstract void setDocumentName(String value);

    public abstract void setStepCount(Integer value);

    public abstract void setCode(String value);

    public abstract void setTimeout(Integer value);

    public abstract void setAnswers(List<PlaceSuggestionVO> value);

    public abstract void setSerial(String value);

    public abstract void setLength(Integer value);

    public abstract void setDescription(String value);

    public abstract void setAttemptsValue(Integer value);

    public abstract void setStep(LoginMethodSelectAction loginMethodSelectAction);

    /**
     * Takes three handler objects and returns nothing, so any outcome must go through those
     * handlers or the subclass's own state.
     */
    public abstract void dispatch(PendingNifErrorHandler pendingNifErrorHandler, ContinueAction2 continueAction2, ShowErrorStateAction showErrorStateAction);

    public abstract String getCode();

    /**
     * Read-only here: no setCounter is declared, so the value must come from the subclass.
     */
    public abstract Integer getCounter();

    public abstract void setName(String value);

    public abstract String getPhone();

    public abstract Integer getRetries();

    public abstract String getLabel();

    public abstract float getProgress();

    public abstract String getEmail();

    public abstract Integer getPageIndex();

    public abstract String getDocumentName();

    public abstract Integer getStepCount();

    public abstract String getDescription();

    public abstract Integer getTimeout();

    public abstract void setLabel(String value);

    public abstract List<PlaceSuggestionVO> getAnswers();

    public abstract String getSerial();

    public abstract Integer getLength();

    public abstract void search(String query);
}
