/*
 * Abstract contract for a certificate screen view model on ErrorViewModel, with no state or logic
 * of its own. Subclasses supply the flag and counter getters, a LiveData state, setters for user
 * and session settings, request and item operations that take AppointmentType and OnboardingType,
 * and onStart and onStop hooks.
 */
package app.appointment;

import androidx.lifecycle.LiveData;

import app.model.AppointmentType;
import onboarding.OnboardingType;
import app.ui.error.ErrorViewModel;

public abstract class CertificateViewModelBase extends ErrorViewModel {
    public abstract boolean isReady();
    public abstract boolean isConnected();
    public abstract boolean isLoading();
    public abstract boolean isSaved();
    public abstract boolean isEnabled();
    public abstract boolean isVisible();
    public abstract boolean isActive();
    public abstract boolean isChecked();
    public abstract boolean isRequired();
    public abstract boolean isSelected();
    public abstract boolean isSessionActive();
    public abstract boolean isExpanded();
    public abstract boolean isEmpty();
    public abstract boolean hasError();
    public abstract int getStatus();
    public abstract String getTitle();
    /**
     * Retry values use boxed Integer, so implementations may return null, and a caller that
     * unboxes them would get NullPointerException.
     */
    public abstract Integer getMaxRetries();
    public abstract Integer getRetryCount();
    /**
     * Unlike the plain boolean getters, which give only a snapshot, this value can be observed for
     * changes.
     */
    public abstract LiveData<Boolean> getLiveState();
    /**
     * Four String parameters share one type, so the compiler cannot catch swapped arguments;
     * callers must keep this order.
     */
    public abstract void submitRequest(String first, String second, String third, boolean flag, String fourth, AppointmentType appointmentType);
    public abstract void resetRequest();
    public abstract void setNotificationsEnabled(boolean enabled);
    public abstract void setUserId(String userId);
    public abstract void setToken(String token);
    public abstract void setDarkMode(boolean darkMode);
    public abstract void setOfflineMode(boolean offlineMode);
    public abstract void setSyncEnabled(boolean syncEnabled);
    public abstract void refreshData();
    public abstract void loadItems(String query, AppointmentType appointmentType, OnboardingType onboardingType);
    public abstract void clearSession();
    public abstract void saveItem(String id, String title, AppointmentType appointmentType, OnboardingType onboardingType);
    public abstract void updateName(String firstName, String lastName);
    public abstract void validateEmailOTP(String id, String name);
    /**
     * Integer rather than int lets callers pass null.
     */
    public abstract void setRetryLimit(Integer limit);
    public abstract void setEmail(String email);
    public abstract void setPhone(String phone);
    public abstract void setPin(String address);
    public abstract void setMaxItems(Integer max);
    public abstract void onStart();
    public abstract void onStop();
}
