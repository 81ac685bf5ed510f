package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import functions.NoArgFunction

class FinishActivityAction(private val activity: CertificatesListActivity) : NoArgFunction {
    /**
     * finish() returns Unit, which satisfies the Any return type of the interface.
     */
    override fun invoke(): Any = activity.finish()
}
