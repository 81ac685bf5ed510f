package standin

import java.io.File
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Made the stand-in's test CA once: every certificate that app/certs/CertificateChains loads, as
 * src/main/resources/rootCerts/<name>.cer, each with its own subject (the code tells the CAs apart
 * by subject) under the root of its environment (production, DES or PRE), and the keys of the
 * three CAs that sign (root, users, representation) in stubs/server/ca. The keys of the others
 * are thrown away: nothing is issued under them.
 * Run again only to remake the CA: args = project directory.
 */
object MakeTestCa {
    @JvmStatic
    fun main(args: Array<String>) {
        val base = File(args.firstOrNull() ?: ".")
        val certDir = File(base, "src/main/resources/rootCerts").apply { mkdirs() }
        val keyDir = File(base, "stubs/server/ca").apply { mkdirs() }
        val kept = setOf(TestCa.ROOT, TestCa.USERS, TestCa.REPRESENTATION)
        val made = HashMap<String, Pair<X509Certificate, PrivateKey>>()
        fun make(name: String, cn: String, issuerName: String?) {
            val keys = TestCa.newKeyPair()
            val issuer = issuerName?.let { made.getValue(it) }
            val cert = TestCa.caCert("CN=$cn, OU=Stand-in test CA, O=Certificates Example, C=ES", keys.public, issuer?.first, issuer?.second ?: keys.private)
            made[name] = cert to keys.private
            File(certDir, "$name.cer").writeBytes(cert.encoded)
            if (name in kept) TestCa.writeKey(keys.private, File(keyDir, "$name.key.pem"))
        }
        val root = TestCa.ROOT
        val des = "AC_Raiz_FNMT-RCM_SHA256_DES"
        val pre = "AC_Raiz_FNMT-RCM_SHA256_PRE"
        make(root, "Stand-in Root CA", null)
        make(des, "Stand-in Root CA DES", null)
        make(pre, "Stand-in Root CA PRE", null)
        make(TestCa.USERS, "Stand-in Users CA", root)
        make("AC_FNMT_Usuarios_PRE", "Stand-in Users CA PRE", pre)
        make("AC_Personas_Fisicas_DES", "Stand-in Natural Persons CA DES", des)
        make(TestCa.REPRESENTATION, "Stand-in Representation CA", root)
        make("AC_Representacion_DES", "Stand-in Representation CA DES", root)
        make("AC_Representacion_PRE", "Stand-in Representation CA PRE", root)
        make("AC_Administracion_Publica_SHA256", "Stand-in Public Administration CA", root)
        make("AC_Administracion_Publica_SHA256_DES", "Stand-in Public Administration CA DES", des)
        make("AC_Administracion_Publica_SHA256_PRE", "Stand-in Public Administration CA PRE", pre)
        make("AC_Componentes_Informaticos_SHA256", "Stand-in Components CA", root)
        make("AC_Componentes_Informaticos_SHA256_DES", "Stand-in Components CA DES", des)
        make("AC_Componentes_Informaticos_SHA256_PRE", "Stand-in Components CA PRE", pre)
        make("AC_SSLEV_PRO", "Stand-in SSL EV CA", root)
        make("AC_SSLEV_DES", "Stand-in SSL EV CA DES", des)
        make("AC_SSLEV_PRE", "Stand-in SSL EV CA PRE", pre)
        make("AC_SSLOV_PRO", "Stand-in SSL OV CA", root)
        make("AC_SSLOV_DES", "Stand-in SSL OV CA DES", des)
        make("AC_SSLOV_PRE", "Stand-in SSL OV CA PRE", pre)
        make("CA_SectorPublico", "Stand-in Public Sector CA", root)
        make("CA_SectorPublico_PRE", "Stand-in Public Sector CA PRE", pre)
        println("made ${made.size} certificates in $certDir, keys in $keyDir")
    }
}
