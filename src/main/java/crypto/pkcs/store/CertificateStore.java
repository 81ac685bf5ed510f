package crypto.pkcs.store;

import crypto.pkcs.store.m_2;

/**
 * Builds the entries from the recipient set of an encoded structure.
 */
public final class CertificateStore {

	public final CertificateCollection certificates;

	/**
	 * Carga los datos desde un array de bytes.
	 *
	 * @param encoded Codificación binaria de la estructura.
	 * @throws CertificateException2 Si el formato no es correcto.
	 */
	public CertificateStore(byte[] encoded) throws CertificateException2
	{

		// (1) Interpreta la estructura raíz.
		bj.e_2 contentInfo = m_2.a(encoded);
		// Only ClassCastException and IllegalArgumentException raised in this block become
		// CertificateException2. m_2.a runs before the block, so its failures pass through
		// unchanged.
		try {
			// (2) Obtiene la estructura contenida.
			yi.e_2 content = contentInfo.b;
			bj.g_2 send;
			// A value already of the target type is used as is. Any other non-null value goes
			// through yi.t_2.p.
			if (content instanceof bj.g_2) {
				send = (bj.g_2) content;
			} else if (content != null) {
				send = new bj.g_2(yi.t_2.p(content));
			} else {
				send = null;
			}
			bj.o_2 subjectKeyIdentifier = send.b;

			// (3) Obtiene el conjunto de destinatarios.
			yi.v_2 encryptedKeys = send.c;

			// (4) Obtiene el contenido cifrado y su algoritmo.
			bj.f_2 encryptedContentInfo = send.d;
			tj.a_2 contentEncryptionAlgorithm = encryptedContentInfo.b;

			// Every entry shares this single RawContent through one StoreWrapper.
			RawContent rawContent = new RawContent(encryptedContentInfo.c.t());

			certificates = CertificateParser.parse(
					encryptedKeys, contentEncryptionAlgorithm,
					new CertificateParser.StoreWrapper(rawContent));
		} catch (ClassCastException e) {
			throw new CertificateException2("Malformed content.", e);
		} catch (IllegalArgumentException e) {
			throw new CertificateException2("Malformed content.", e);
		}
	}
}
