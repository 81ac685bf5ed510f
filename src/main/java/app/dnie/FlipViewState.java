/*
 * Declares the state a DNIe flip view model exposes on top of ErrorViewModel: text fields, step
 * and page counters, a page list, zoom, and completed and flipping flags, each held by a concrete
 * subclass behind abstract setters and getters.
 */
package app.dnie;

import java.util.List;

import app.places.PlaceSuggestionVO;
import app.ui.error.ErrorViewModel;

/**
 * Abstract state accessors of the DNIe flip viewer.
 */
public abstract class FlipViewState extends ErrorViewModel {

    public abstract void setCompleted(boolean completed);

    /**
     * Step, count, index and retry values are boxed Integer, so a subclass may store null in them,
     * unlike the primitive completed, flipping and zoom values.
     */
    public abstract void setCurrentStep(Integer currentStep);

    public abstract void setDescription(String description);

    public abstract void setFlipping(boolean isFlipping);

    public abstract void setLabel(String label);

    public abstract void setMaxSteps(Integer maxSteps);

    public abstract void setMessage(String message);

    public abstract void setPageCount(Integer pageCount);

    public abstract void setPageIndex(Integer pageIndex);

    public abstract void setPageList(List<PlaceSuggestionVO> pageList);

    public abstract void setPin(String pin);

    public abstract void setRetries(Integer retries);

    public abstract void setStatus(String status);

    /**
     * Subtitle and title have setters only; no getter for either is declared in this class.
     */
    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(String title);

    public abstract void setUrl(String url);

    public abstract void setZoom(float zoom);

    public abstract boolean isCompleted();

    public abstract Integer getCurrentStep();

    public abstract String getDescription();

    public abstract boolean isFlipping();

    public abstract String getLabel();

    public abstract Integer getMaxSteps();

    public abstract String getMessage();

    public abstract Integer getPageCount();

    public abstract Integer getPageIndex();

    public abstract List<PlaceSuggestionVO> getPageList();

    public abstract String getPin();

    public abstract Integer getRetries();

    public abstract String getStatus();

    public abstract String getUrl();

    public abstract float getZoom();
}
