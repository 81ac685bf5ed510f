package app.remote.flows

import datasource.CertificateDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import repository.CertificateRepository
import java.security.KeyStore
import kotlinx.coroutines.flow.flow

/**
 * Every method returns a cold flow, so the data source is called only when the flow is collected,
 * and again on each new collection.
 */
class CertificateRepositoryImpl(
   private val fnmtDataSource: CertificateDataSource,
) : CertificateRepository {

   override fun requestCertificate(
      request: CertificateRequest,
      pin: String,
      deviceId: String,
   ) = flow<Result<*>> {
      // Re-emits each value of the data source flow in order; a failure in that flow reaches the
      // collector.
      fnmtDataSource.requestCertificate(request, pin, deviceId).collect {
         emit(it)
      }
   }
   override fun sendEmailValidationFlow(email: String) = flow<Result<*>> {
      // Emits exactly one result per collection.
      emit(fnmtDataSource.sendEmailValidation(email))
   }

   override fun registerCertificate(identifier: String,
                                    name: String,
                                    surname: String,
                                    secondSurname: String,
                                    isRepresentative: Boolean,
                                    email: String,
                                    phone: String,
                                    address: String,
                                    province: String) = flow<Result<*>> {
      fnmtDataSource.registerCertificate(identifier,
         name,
         surname,
         secondSurname,
         isRepresentative,
         email,
         phone,
         address,
         province).collect {
         emit(it)
      }
   }
   /**
    * Null entries are passed through to the data source unchanged.
    */
   override fun verifyRevocation(certificates: List<FNMTCertEntry?>) = flow<Result<*>> {
      emit(fnmtDataSource.verifyRevocationForCertificates(certificates))
   }
   override fun validateEmailFlow(email: String, code: String) = flow<Result<*>> {
      emit(fnmtDataSource.validateEmailWithOTP(email, code))
   }
    override fun downloadFile(fileCode: String) = flow<Result<*>> {
        fnmtDataSource.downloadFile(fileCode).collect {
            emit(it)
        }
    }
    /**
     * Each imported certificate travels with its private key entry, so the data source gets both
     * together.
     */
    override fun verifyRevocationForImported(importedCertificates: List<Pair<ImportedCertificate, KeyStore.PrivateKeyEntry>>) = flow<Result<*>> {
        emit(fnmtDataSource.verifyRevocationForImportedCertificates(importedCertificates))
    }
    override fun requestTermsAndConditionsFlow(cif: String, firstSurname: String) = flow<Result<*>> {
        emit(fnmtDataSource.requestTermsAndConditions(cif, firstSurname))
    }

   override fun checkCertificates(certificates: List<FNMTCertEntry>) = flow<Result<*>> {
      fnmtDataSource.checkCertificates(certificates).collect {
         emit(it)
      }
   }
    override fun requestEmptyFlow() = flow<Result<*>> {
        fnmtDataSource.requestEmptyFlow().collect {
           emit(it)
        }
    }

    override fun requestCertificateWithDnie(request: CertificateRequest,
                                            pin: String,
                                            publicKey: String,
                                            decipherKey: String,
                                            decipheredPublicKey: String,
                                            organizationIdentifier: String) =  flow<Result<*>> {
        fnmtDataSource.requestCertificateWithDnie(request, pin, publicKey, decipherKey, decipheredPublicKey, organizationIdentifier).collect {
           emit(it)
        }
    }
}
