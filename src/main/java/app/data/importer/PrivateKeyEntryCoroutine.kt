package app.data.importer

import android.content.ContentResolver
import app.certificate.getEntryWithAlias
import app.logging.Log2
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.viewmodels.FileSignViewModel
import java.io.File
import java.security.KeyStore
import kotlinx.coroutines.launch

/**
 * Retrieves the private key entry for the specified certificate and signs the file.
 *
 * This coroutine retrieves the private key entry from the certificate repository and uses it to sign
 * the file whose URI is stored in the navigation parameters. If the signing process is successful,
 * the signed file is stored and the navigation router moves to the success screen. If any errors
 * occur during the process, an error message is logged and the FileSignViewModel handles the error.
 *
 * @param[certificate] The ImportedCertificate object representing the certificate to be used for
 * signing.
 * @param[resolver] The ContentResolver object used for resolving content URIs.
 * @param[repository] The NavigationRouter object for navigating between screens.
 * @receiver[FileSignViewModel] The FileSignViewModel instance associated with the signing process.
 * @return Unit Indicating the completion of the coroutine.
 */
internal suspend fun FileSignViewModel.getPrivateKeyEntry(certificate: ImportedCertificate, resolver: ContentResolver, repository: NavigationRouter) {
    val alias = certificate.alias
    val entry = cryptoRepository.getEntryWithAlias(alias)
    entry.observe(
        { privateKeyEntry: KeyStore.PrivateKeyEntry ->
            scope.launch {
                // The file URI is read from the shared navigation parameters only when the key
                // entry arrives, not when this function is called.
                val uri: String = NavigationRouter.defaultParams.filePath
                // Signing runs in a new coroutine on scope, so this callback returns without
                // waiting for the signed file.
                val validationFlow = fileSignerRepository.signFile(
                    uri,
                    resolver,
                    privateKeyEntry
                )
                // Observe the emissions of the validation flow
                validationFlow.observe(
                    { validationResult: File ->
                        // Store the signed file and show the success screen
                        NavigationRouter.defaultParams.signedFile = validationResult
                        // The signed file is stored first, then picking mode is cleared, and only
                        // then does navigation to the success screen happen.
                        setWorking(false)
                        repository.navigate(AppScreen.FileSignFlow.FileSignSuccessScreen.INSTANCE)
                    },
                    { error: Throwable ->
                        // Handle error
                        Log2.logger.log(error.localizedMessage?: "")
                        showError(error)
                    }
                )
            }
        },
        { error: Throwable ->
            // Handle error
            Log2.logger.log(error.localizedMessage?: "")
            // A failure to fetch the key entry ends the same way as a signing failure, and a null
            // message is logged as empty.
            showError(error)
        }
    )
}
