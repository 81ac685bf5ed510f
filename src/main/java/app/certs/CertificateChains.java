/*
 * Loads a fixed set of FNMT root and intermediate CA certificates from classpath resources once,
 * when the class initializes, and uses them to turn one or more certificates into an ordered chain
 * from end entity to root. buildChain first picks the end-entity certificate with findEndEntity,
 * then asks findTrustPath to match its issuer name against the loaded CAs. Only if that throws
 * UnsupportedCaException does buildChain fall back to linking the supplied certificates by issuer
 * and subject names. Because the certificates are static final fields, the first use of the class
 * runs the loading, and a loading failure leaves the class unusable.
 */
package app.certs;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Cadenas de certificacion predefinidas para las CAs de la FNMT y certificados de entidad final.
 */
public final class CertificateChains {

	/**
	 * buildChain logs through it at INFO and findTrustPath at WARNING, both with Supplier objects,
	 * so the message text is only built when that level is enabled.
	 */
	public static final Logger LOGGER = Logger.getLogger(CertificateChains.class.getName());

	// Certificados raiz
	public static final X509Certificate rootFnmtSha256;
	/**
	 * Development root: it closes the chains of the _DES intermediates except Representacion, and
	 * an end entity it issued directly gets a two-element chain.
	 */
	public static final X509Certificate rootFnmtSha256Des;
	/**
	 * findTrustPath recognises this root only when it is the entity itself or when it sits above
	 * one of the _PRE intermediates other than Representacion.
	 */
	public static final X509Certificate rootFnmtSha256Pre;

	// Certificados intermedios
	public static final X509Certificate fnmtUsuarios;
	public static final X509Certificate fnmtUsuariosPre;
	public static final X509Certificate personasFisicasDes;
	public static final X509Certificate representacion;
	public static final X509Certificate representacionDes;
	public static final X509Certificate representacionPre;

	public static final X509Certificate administracionPublica;
	public static final X509Certificate administracionPublicaDes;
	public static final X509Certificate administracionPublicaPre;

	public static final X509Certificate componentesInformaticos;
	public static final X509Certificate componentesInformaticosDes;
	public static final X509Certificate componentesInformaticosPre;

	public static final X509Certificate sectorPublico;
	public static final X509Certificate sectorPublicoPre;

	/*
	 * Carga de los certificados raiz e intermedios desde los recursos.
	 */
	static {
		// Each resource is opened in its own try-with-resources, so its stream is closed even when
		// parsing throws; the first failure skips every later load.
		try {
			// Certificado raiz de la FNMT
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Raiz_FNMT-RCM_SHA256.cer")) {
				rootFnmtSha256 = PkiUtils.parseCertificate(refStream);
			}

			// Certificado raiz de la FNMT (Desarrollo)
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Raiz_FNMT-RCM_SHA256_DES.cer")) {
				rootFnmtSha256Des = PkiUtils.parseCertificate(refStream);
			}

			// Certificado raiz de la FNMT (Preproduccion)
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Raiz_FNMT-RCM_SHA256_PRE.cer")) {
				rootFnmtSha256Pre = PkiUtils.parseCertificate(refStream);
			}

			try (InputStream refStream = CertificateChains.class.getResourceAsStream("/rootCerts/AC_FNMT_Usuarios.cer")) {
				fnmtUsuarios = PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class.getResourceAsStream("/rootCerts/AC_FNMT_Usuarios_PRE.cer")) {
				fnmtUsuariosPre = PkiUtils.parseCertificate(refStream);
			}

			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Personas_Fisicas_DES.cer")) {
				personasFisicasDes = PkiUtils.parseCertificate(refStream);
			}

			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Representacion.cer")) {
				representacion = PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Representacion_DES.cer")) {
				representacionDes = PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Representacion_PRE.cer")) {
				representacionPre = PkiUtils.parseCertificate(refStream);
			}

			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Administracion_Publica_SHA256.cer")) {
				administracionPublica = PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Administracion_Publica_SHA256_DES.cer")) {
				administracionPublicaDes = PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Administracion_Publica_SHA256_PRE.cer")) {
				administracionPublicaPre = PkiUtils.parseCertificate(refStream);
			}

			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Componentes_Informaticos_SHA256.cer")) {
				componentesInformaticos = PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Componentes_Informaticos_SHA256_DES.cer")) {
				componentesInformaticosDes = PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/AC_Componentes_Informaticos_SHA256_PRE.cer")) {
				componentesInformaticosPre = PkiUtils.parseCertificate(refStream);
			}

			/*
			 * Estos certificados se leen pero no se conservan
			 */
			try (InputStream refStream = CertificateChains.class.getResourceAsStream("/rootCerts/AC_SSLEV_DES.cer")) {
				// These are parsed and then discarded, so their only effect here is that a parse
				// error still aborts loading of the whole class.
				PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class.getResourceAsStream("/rootCerts/AC_SSLEV_PRE.cer")) {
				PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class.getResourceAsStream("/rootCerts/AC_SSLEV_PRO.cer")) {
				PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class.getResourceAsStream("/rootCerts/AC_SSLOV_DES.cer")) {
				PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class.getResourceAsStream("/rootCerts/AC_SSLOV_PRE.cer")) {
				PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class.getResourceAsStream("/rootCerts/AC_SSLOV_PRO.cer")) {
				PkiUtils.parseCertificate(refStream);
			}

			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/CA_SectorPublico.cer")) {
				sectorPublico = PkiUtils.parseCertificate(refStream);
			}
			try (InputStream refStream = CertificateChains.class
					.getResourceAsStream("/rootCerts/CA_SectorPublico_PRE.cer")) {
				sectorPublicoPre = PkiUtils.parseCertificate(refStream);
			}
		}
		catch (final CertificateException | IOException e) {
			// An unchecked exception is the only way out of a static initializer; the JVM then
			// raises ExceptionInInitializerError on the first use, and later uses get
			// NoClassDefFoundError.
			throw new IllegalStateException(
					"Error cargando los certificados raiz", e); //$NON-NLS-1$
		}
	}

	/**
	 * Construye una cadena de certificacion fiable.
	 * @param certs Cadena completa (desordenada) o s&oacute;lo con los certificados de usuario (ordenada de menor a mayor).
	 * @return Cadena de certificacion fiable.
	 */
	public static X509Certificate[] buildChain(final X509Certificate... certs) {

		if (certs == null || certs.length < 1) {
			throw new IllegalArgumentException("Debe proporcionarse al menos un certificado"); //$NON-NLS-1$
		}

		X509Certificate[] chain;
		try {
			// On this path the chain comes entirely from the preloaded CAs, and the other entries
			// of certs are ignored; an IllegalStateException from findEndEntity, when every entry
			// is an authority, is not caught here.
			chain = findTrustPath(findEndEntity(certs));
		} catch (final UnsupportedCaException e) {
			// The Supplier delays building the message until the logger accepts INFO.
			LOGGER.info(new ChainErrorMessage(e));
			if (certs.length == 1) {
				// A lone certificate is returned as the very array object the caller passed, not
				// as a copy.
				return certs;
			}
			// Fallback: the chain is rebuilt from the supplied certificates by following each
			// issuer name to a matching subject name, with room for at most certs.length links.
			chain = new X509Certificate[certs.length];
			chain[0] = findEndEntity(certs);
			// The loop stops once a link found no issuer among certs, which leaves chain[i-1]
			// null. When several certificates share the subject, the last one in certs wins.
			// Example: certs = {root, intermediate, leaf} in any order gives {leaf, intermediate,
			// root}.
			for (int i = 1; i < certs.length && chain[i - 1] != null; i++) {
				for (final X509Certificate current : certs) {
					if (chain[i - 1].getIssuerX500Principal().equals(current.getSubjectX500Principal())) {
						chain[i] = current;
					}
				}
			}
			// Counts the leading non-null entries; if the intermediate is missing from certs,
			// {leaf, null, null} is cut to length 1.
			int len = 0;
			while (len < chain.length && chain[len] != null) {
				len++;
			}
			chain = Arrays.copyOf(chain, len);
		}
		return chain;
	}

	/**
	 * Construye una cadena de certificacion fiable hasta el certificado raiz seg&uacute;n el CA issuer del propio
	 * certificado de entidad final proporcionado.
	 *
	 * @param entity Entidad final.
	 * @return Cadena de certificacion fiable.
	 * @throws UnsupportedCaException Cuando no se soporta la CA.
	 */
	public static X509Certificate[] findTrustPath(final X509Certificate entity) throws UnsupportedCaException {

		if (entity == null) {
			throw new IllegalArgumentException("El certificado no puede ser nulo"); //$NON-NLS-1$
		}

		// Es un certificado raiz
		if ((rootFnmtSha256.getSubjectX500Principal().equals(entity.getSubjectX500Principal())) ||
				(rootFnmtSha256Des.getSubjectX500Principal().equals(entity.getSubjectX500Principal())) ||
				(rootFnmtSha256Pre.getSubjectX500Principal().equals(entity.getSubjectX500Principal()))) {
			// Matched by subject name only; the array holds the entity that was passed in, not the
			// loaded root.
			return new X509Certificate[] { entity };
		}

		// The checks run top to bottom and the first issuer match returns; only the production and
		// development roots are checked as direct issuers. Example: an entity issued by the
		// development root yields {entity, rootFnmtSha256Des}.
		if (rootFnmtSha256.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, rootFnmtSha256 };
		}
		if (rootFnmtSha256Des.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, rootFnmtSha256Des };
		}

		// From here on every result has three elements: the entity, the issuing intermediate, then
		// a root. Example: an issuer equal to the subject of componentesInformaticosPre gives
		// {entity, componentesInformaticosPre, rootFnmtSha256Pre}.
		if (componentesInformaticos.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, componentesInformaticos, rootFnmtSha256 };
		}
		if (componentesInformaticosDes.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, componentesInformaticosDes, rootFnmtSha256Des };
		}
		if (componentesInformaticosPre.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, componentesInformaticosPre, rootFnmtSha256Pre };
		}

		if (administracionPublica.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, administracionPublica, rootFnmtSha256 };
		}
		if (administracionPublicaPre.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, administracionPublicaPre, rootFnmtSha256Pre };
		}
		if (administracionPublicaDes.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, administracionPublicaDes, rootFnmtSha256Des };
		}

		// All three Representacion intermediates are followed by rootFnmtSha256 in the returned
		// chain.
		if (representacion.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, representacion, rootFnmtSha256 };
		}
		if (representacionPre.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, representacionPre, rootFnmtSha256 };
		}
		if (representacionDes.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, representacionDes, rootFnmtSha256 };
		}

		if (fnmtUsuarios.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, fnmtUsuarios, rootFnmtSha256 };
		}
		if (fnmtUsuariosPre.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, fnmtUsuariosPre, rootFnmtSha256Pre };
		}

		if (personasFisicasDes.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, personasFisicasDes, rootFnmtSha256Des };
		}

		if (sectorPublico.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, sectorPublico, rootFnmtSha256 };
		}
		if (sectorPublicoPre.getSubjectX500Principal().equals(entity.getIssuerX500Principal())) {
			return new X509Certificate[] { entity, sectorPublicoPre, rootFnmtSha256Pre };
		}

		// No loaded CA matched, so the issuer name is logged at WARNING twice, once as a string
		// and once through UnknownIssuerMessage, and the issuer text becomes the exception
		// message.
		final String errMsg = "Certificado emitido por una CA desconocida: " + entity.getIssuerX500Principal();
	    final Logger logger = LOGGER;
	    logger.warning(errMsg);
		logger.warning(new UnknownIssuerMessage(entity));
		throw new UnsupportedCaException(entity.getIssuerX500Principal().toString());
	}

	/**
	 * Extrae el certificado de entidad final de una cadena de certificaci&oacute;n.
	 * @param certs Certificados en cadena.
	 * @return Entidad final.
	 */
	public static X509Certificate findEndEntity(final X509Certificate... certs) {
		if (certs == null || certs.length < 1) {
			throw new IllegalArgumentException("Debe proporcionarse al menos un certificado"); //$NON-NLS-1$
		}
		// Si solo hay uno, es el de entidad final.
		if (certs.length == 1) {
			// A single certificate is returned without checking whether it is a CA.
			return certs[0];
		}

		for (final X509Certificate cert : certs) {
			// No se comprueba el caso de que haya mas de uno del tipo buscado ni que haya mas de un tipo
			if (cert == null || cert.getBasicConstraints() == -1 || cert.getKeyUsage() != null && !cert.getKeyUsage()[5]) {
				return cert;
			}
		}

		// Reached only when every entry is a non-null CA whose key usage is absent or allows
		// certificate signing.
		throw new IllegalStateException("La cadena de certificados solo contiene autoridades"); //$NON-NLS-1$
	}

}
