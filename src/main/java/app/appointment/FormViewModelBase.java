/*
 * Abstract contract for a request form view model on ErrorViewModel, holding no state or logic of
 * its own. It declares personal and address fields, several FieldValue states, the
 * CertificateRequest, a list of PlaceSuggestionVO items, and load, reset, clear and submit
 * operations, all left to subclasses.
 */
package app.appointment;

import field.FieldValue;

import app.places.PlaceSuggestionVO;

import app.ui.error.ErrorViewModel;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.List;

public abstract class FormViewModelBase extends ErrorViewModel {
    public abstract boolean isCancelled();
    public abstract boolean isProcessing();
    public abstract boolean isComplete();
    public abstract void setName(String name);
    public abstract String getName();
    public abstract void setSurname(String surname);
    public abstract String getSurname();
    public abstract void setDocument(String documentId);
    public abstract String getDocumentId();
    public abstract String getEmail();
    public abstract void setAddress(String address);
    public abstract String getCity();
    public abstract String getProvince();
    public abstract String getPostalCode();
    /**
     * Expiry and last-update times are passed as long values; their unit is set by the
     * implementation.
     */
    public abstract void setExpiry(long expiry);
    public abstract void setTimestamp(long lastUpdated);
    public abstract boolean isLoaded();
    public abstract boolean isDirty();
    public abstract void setBusy(boolean busy);
    public abstract void setValid(boolean valid);
    public abstract FieldValue getStatus();
    public abstract void setStatus(FieldValue formState);
    public abstract FieldValue getState();
    public abstract void setRequestState(FieldValue state);
    public abstract void load();
    public abstract FieldValue getRequestState();
    public abstract void setCertificateState(FieldValue certificateState);
    public abstract CertificateRequest getRequest();
    public abstract void reset();
    public abstract void clearForm();
    public abstract void submit();
    public abstract void updateStatusForPayedRequest();
    public abstract List<PlaceSuggestionVO> getAttachments();
    public abstract void setAttachments(List<PlaceSuggestionVO> attachments);
    public abstract void setProvince(String province);
    public abstract void setCity(String city);
    public abstract void setPostalCode(String postalCode);
}
