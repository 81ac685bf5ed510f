/*
 * Adapts a CertificateRequestDBDataSource to the AuthDataSource interface, passing each argument
 * through unchanged. Most query and save calls wrap one database call in a flow that emits that
 * call's result once. The last four methods return the database result directly. No state is kept
 * beyond the database reference, so calls can be made in any order.
 */
package app.certstore

import app.model.Outcome
import cert.request.datasource.CertificateRequestDBDataSource
import datasource.AuthDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.flow.flow

class AuthRemoteSource(
    val database: CertificateRequestDBDataSource
) : AuthDataSource {
    /**
     * The flow is cold: the database is queried only when a collector subscribes, and again on
     * every collection, each time emitting exactly one value.
     */
    override suspend fun getRequestById(id: Long) = flow {
        emit(database.getRequestById(id))
    }

    override suspend fun getRequestByDniAndNif(dni: String, nif: String) = flow {
        emit(database.getRequestByDniAndNif(dni, nif))
    }

    override suspend fun getRequestWithData(
        dni: String,
        email: String,
        lastName: String,
        nif: String
    ) = flow {
        emit(
            database.getRequestWithData(
                dni,
                email,
                lastName,
                nif
            )
        )
    }

    override suspend fun getDnieRequestWithEmail(email: String) = flow {
        emit(database.getDnieRequestWithEmail(email))
    }

    /**
     * Unlike its neighbours this method overrides nothing, so it is reachable only through this
     * concrete class.
     */
    suspend fun updateDataForDNI(
        id: Long,
        name: String,
        firstSurname: String,
        secondSurname: String,
        phone: String,
        email: String,
        address: String,
        province: String,
        municipality: String,
    ) = flow {
        emit(database.updateDataForDNI(id,
            name,
            firstSurname,
            secondSurname,
            phone,
            email,
            address,
            province,
            municipality)
        )
    }

    override suspend fun saveCertRequest(request: CertificateRequest) = flow {
        emit(database.saveCertRequest(request))
    }

    override suspend fun saveRequests(requests: Array<CertificateRequest>) = flow {
        // The array is spread into the vararg parameter of updateCertificates; an empty array
        // passes no requests at all.
        emit(database.updateCertificates(*requests))
    }

    override suspend fun updateDocumentForDnieRequest(request: CertificateRequest) = flow {
        emit(database.updateDocumentForDnieRequest(request))
    }

    /**
     * Here the flow body is a separate suspend-lambda object built around this source rather than
     * an inline block.
     */
    override suspend fun checkDatabase() = flow(CheckDatabaseSuspendLambda(this))

    override suspend fun deleteRequestById(id: Long) = flow(DeleteCertRequestByIdSuspendLambda(this, id))

    /**
     * The database's Outcome is returned as is, so the call runs when invoked instead of waiting
     * for a collector.
     */
    override suspend fun getRequest(id: Long): Outcome<CertificateRequest> = database.getRequestById2(id)

    override suspend fun updateRequests(requests: Array<CertificateRequest>): Outcome<Unit> =
        database.updateCertificates2(*requests)

    override suspend fun checkRequestWithDniNie(dni: String, nif: String, onboardingType: String) =
        database.checkIfRequestExists(dni, nif, onboardingType)

    /**
     * Only the request's id is forwarded; its other fields are ignored and the given dni, request
     * number and status are written.
     */
    override suspend fun updateRequestStatus(request: CertificateRequest, dni: String, requestNumber: String, status: String) =
        database.updateRequestNumberForDNI(request.id, dni, requestNumber, status)
}
