/*
 * Holds the remote configuration that Gson builds from JSON, with each property bound by
 * @SerializedName to a key of the same name. The menu, home, validationType and ratingOnVideoid
 * values are nested objects with their own model classes, and the rest are flags, an app version
 * number and a review delay in milliseconds.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep
import app.model.cert.RemoteConfigRatingOnVideoidModel
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteConfigModel(
    @SerializedName("appVersion") val appVersion: Int,
    @SerializedName("forcedUpdate") val forcedUpdate: Boolean,
    @SerializedName("outOfService") val outOfService: Boolean,
    @SerializedName("menu") val menu: RemoteConfigMenuModel,
    @SerializedName("home") val home: RemoteConfigHomeModel,
    @SerializedName("validationType") val validationType: RemoteConfigValidationTypeModel,
    @SerializedName("associateEmail") val associateEmail: Boolean,
    @SerializedName("showDnieFlow") val showDnieFlow: Boolean,
    @SerializedName("p8IntegritySuccess") val p8IntegritySuccess: Boolean,
    @SerializedName("p8IntegrityError") val p8IntegrityError: Boolean,
    @SerializedName("p12IntegritySuccess") val p12IntegritySuccess: Boolean,
    @SerializedName("p12IntegrityError") val p12IntegrityError: Boolean,
    @SerializedName("rausFlowEnabled") val rausFlowEnabled: Boolean,
    @SerializedName("ocspEnabled") val ocspEnabled: Boolean,
    @SerializedName("googleReviewsDnie") val googleReviewsDnie: Boolean,
    @SerializedName("googleReviewsSign") val googleReviewsSign: Boolean,
    @SerializedName("googleReviewsImport") val googleReviewsImport: Boolean,
    @SerializedName("googleReviewsTimeInMillis") val googleReviewsTimeInMillis: Long,
    @SerializedName("ratingOnVideoid") var ratingOnVideoid: RemoteConfigRatingOnVideoidModel = RemoteConfigRatingOnVideoidModel(0)
)
