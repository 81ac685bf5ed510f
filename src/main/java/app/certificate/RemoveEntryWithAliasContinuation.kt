/*
 * Wraps deleteEntry in a cold flow that emits its single result per collector.
 */
package app.certificate

import kotlinx.coroutines.flow.flow

suspend fun CertificateCryptoRepositoryImpl.removeEntryWithAlias(
    alias: String,
) = flow {
    emit(deleteEntry(alias = alias))
}
