/*
 * Holds five settings that Gson reads from JSON under the @SerializedName keys, with equals,
 * hashCode and toString based on values. Gson builds the object through the no-argument
 * constructor, which leads to the same defaults, so any key missing from the JSON keeps its
 * default value.
 */
package app.model.cert;


import com.google.gson.annotations.SerializedName;

public final class RemoteConfigRatingOnVideoidModel {

    @SerializedName("enabled")
    public final boolean enabled;

    @SerializedName("maxIdentificationTimeSeconds")
    public final int maxIdentificationTimeSeconds;

    @SerializedName("maxIdentificationAttempts")
    public final int maxIdentificationAttempts;

    @SerializedName("maxPaymentTimeSeconds")
    public final int maxPaymentTimeSeconds;

    @SerializedName("maxApprovalTimeHours")
    public final int maxApprovalTimeHours;

    public RemoteConfigRatingOnVideoidModel() {
        this(0);
    }

    /**
     * The int argument is never read; every instance starts disabled, with 300 s identification
     * time, 3 attempts, 300 s payment time and 40 h approval time.
     */
    public RemoteConfigRatingOnVideoidModel(int ignored) {
        enabled = false;
        maxIdentificationTimeSeconds = 300;
        maxIdentificationAttempts = 3;
        maxPaymentTimeSeconds = 300;
        maxApprovalTimeHours = 40;
    }

    @Override
    public String toString() {
        boolean enabled = this.enabled;
        int maxIdentificationTimeSeconds = this.maxIdentificationTimeSeconds;
        int maxIdentificationAttempts = this.maxIdentificationAttempts;
        int maxPaymentTimeSeconds = this.maxPaymentTimeSeconds;
        return "RemoteConfigRatingOnVideoidModel(enabled=" + enabled + ", maxIdentificationTimeSeconds=" + maxIdentificationTimeSeconds + ", maxIdentificationAttempts=" + maxIdentificationAttempts + ", maxPaymentTimeSeconds=" + maxPaymentTimeSeconds + ", maxApprovalTimeHours=" + this.maxApprovalTimeHours + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with factor 31, counting enabled as 1 or 0. With
        // the defaults: ((((0·31+300)·31+3)·31+300)·31)+40 = 8949523.
        return Integer.hashCode(this.maxApprovalTimeHours) + (((((this.enabled ? 1 : 0) * 31 + this.maxIdentificationTimeSeconds) * 31 + this.maxIdentificationAttempts) * 31) + this.maxPaymentTimeSeconds) * 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteConfigRatingOnVideoidModel)) {
            return false;
        }
        RemoteConfigRatingOnVideoidModel remoteConfigRatingOnVideoidModel = (RemoteConfigRatingOnVideoidModel) obj;
        // Compares the same five fields that hashCode uses, so equal objects get equal hash codes.
        return this.enabled == remoteConfigRatingOnVideoidModel.enabled && this.maxIdentificationTimeSeconds == remoteConfigRatingOnVideoidModel.maxIdentificationTimeSeconds && this.maxIdentificationAttempts == remoteConfigRatingOnVideoidModel.maxIdentificationAttempts && this.maxPaymentTimeSeconds == remoteConfigRatingOnVideoidModel.maxPaymentTimeSeconds && this.maxApprovalTimeHours == remoteConfigRatingOnVideoidModel.maxApprovalTimeHours;
    }

}
