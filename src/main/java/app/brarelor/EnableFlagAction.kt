package app.brarelor

import app.certdetails.CertRequestStore
import functions.NoArgFunction

class EnableFlagAction(
    val requestState: CertRequestStore,
) : NoArgFunction {
    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    override fun invoke(): Any {
        requestState.setFlagEnabled(true)
        return Unit
    }
}
