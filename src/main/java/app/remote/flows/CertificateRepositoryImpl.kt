/*
 * Adapts a certificate data source to the repository interface by exposing each operation as a
 * cold Flow. Each method has one of two shapes: it collects a data source flow and re-emits its
 * items in order, or it emits the single value a data source call returns. No data source call
 * happens until the returned flow is collected, and each new collection repeats it.
 */
package app.remote.flows

import datasource.CertificateDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import repository.CertificateRepository
import java.security.KeyStore
import kotlinx.coroutines.flow.flow

class CertificateRepositoryImpl(
   val fnmtDataSource: CertificateDataSource,
) : CertificateRepository {

   override fun download(
      request: CertificateRequest,
      pin: String,
      deviceId: String,
   ) = flow {
      // Forwards every item unchanged and in order, so completion and exceptions follow the data
      // source flow.
      fnmtDataSource.requestCertificate(request, pin, deviceId).collect {
         emit(it)
      }
   }
   /**
    * Single-value shape: the returned flow emits exactly one element, the data source's answer,
    * then completes.
    */
   override fun requestEmailValidation(email: String) = flow {
      emit(fnmtDataSource.sendEmailValidation(email))
   }

   override fun requestCertificate(identifier: String,
                                    name: String,
                                    surname: String,
                                    secondSurname: String,
                                    isRepresentative: Boolean,
                                    email: String,
                                    phone: String,
                                    address: String,
                                    province: String) = flow {
      // Arguments are positional and mostly Strings, so they must match the order of
      // registerCertificate's parameters; a mismatch still compiles.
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
    * The list may contain null entries and is handed over as is, without filtering.
    */
   override fun checkRevocation(certificates: List<FNMTCertEntry?>) = flow {
      emit(fnmtDataSource.verifyRevocationForCertificates(certificates))
   }
   override fun validateEmail(email: String, code: String) = flow {
      emit(fnmtDataSource.validateEmailWithOTP(email, code))
   }
    override fun downloadPdf(fileCode: String) = flow {
        fnmtDataSource.downloadFile(fileCode).collect {
            emit(it)
        }
    }
    /**
     * Each imported certificate travels paired with its private key entry from a KeyStore.
     */
    override fun verify(importedCertificates: List<Pair<ImportedCertificate, KeyStore.PrivateKeyEntry>>) = flow {
        emit(fnmtDataSource.verifyRevocationForImportedCertificates(importedCertificates))
    }
    override fun getTermsAndConditions(cif: String, firstSurname: String) = flow {
        emit(fnmtDataSource.requestTermsAndConditions(cif, firstSurname))
    }

   override fun getStatuses(certificates: List<CertificateRequest>) = flow {
      fnmtDataSource.checkCertificates(certificates).collect {
         emit(it)
      }
   }
    /**
     * Re-emits every item of requestEmptyFlow, with whatever element type the data source
     * declares.
     */
    override fun getServerDate() = flow {
        fnmtDataSource.requestEmptyFlow().collect {
           emit(it)
        }
    }

    /**
     * Overload told apart from the form-based requestCertificate by its parameter types; all six
     * values go straight to requestCertificateWithDnie.
     */
    override fun requestCertificate(request: CertificateRequest,
                                            pin: String,
                                            publicKey: String,
                                            decipherKey: String,
                                            decipheredPublicKey: String,
                                            organizationIdentifier: String) =  flow {
        fnmtDataSource.requestCertificateWithDnie(request, pin, publicKey, decipherKey, decipheredPublicKey, organizationIdentifier).collect {
           emit(it)
        }
    }
}
