package app.certstore

import app.datasource.CertRequestLocalDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.flow.flow

class CertRequestDatabaseRepositoryImpl(
    private val database: CertRequestLocalDataSource
) {
    /**
     * The query runs only when the returned flow is collected, and again on every collection; each
     * flow emits exactly one value.
     */
    suspend fun getRequestById(id: Long) = flow {
        emit(database.getRequestById(id))
    }

    suspend fun getRequestByDniAndNif(dni: String, nif: String) = flow {
        emit(database.getRequestByDniAndNif(dni, nif))
    }

    suspend fun getRequestWithData(
        dni: String,
        nif: String,
        email: String,
        phone: String
    ) = flow {
        emit(
            database.getRequestWithData(
                dni,
                nif,
                email,
                phone
            )
        )
    }

    suspend fun getDnieRequestWithEmail(email: String) = flow {
        emit(database.getDnieRequestWithEmail(email))
    }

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
        emit(database.updateDataForDni(id,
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

    suspend fun saveCertRequest(request: CertificateRequest) = flow {
        emit(database.saveCertRequest(request))
    }

    suspend fun updateCertificates(requests: Array<CertificateRequest>) = flow {
        // The array is spread into the data source's vararg parameter, so an empty array passes no
        // requests.
        emit(database.updateCertificates(*requests))
    }

    suspend fun updateDocumentForDnieRequest(request: CertificateRequest) = flow {
        emit(database.updateDocumentForDnieRequest(request))
    }
}
