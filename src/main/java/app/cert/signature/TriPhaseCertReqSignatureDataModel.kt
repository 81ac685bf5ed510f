/*
 * Holds a DnieCertRequestDataModel together with its signature string.
 */
package app.cert.signature

import app.model.cert.DnieCertRequestDataModel

data class TriPhaseCertReqSignatureDataModel(
    val dnieData: DnieCertRequestDataModel,
    val signature: String
)
