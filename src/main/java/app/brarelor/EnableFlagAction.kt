/*
 * Sets the details store's ready flag to true when invoked and does nothing else.
 */
package app.brarelor

import app.certdetails.CertDetailsStore

class EnableFlagAction(
    val requestState: CertDetailsStore,
) : () -> Unit {
    override fun invoke() {
        requestState.setReady(true)
        return Unit
    }
}
