package crypto.pkcs.store;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import crypto.pkcs.store.g_2;
import crypto.pkcs.store.l_2;

/**
 * Clase base de una entrada cuyo contenido se abre mediante {@link #open}.
 */
public abstract class CertificateEntry
{

	/**
	 * Clave con la que se indexa la entrada.
	 */
	public AbstractCertificateKey certificate;

	/**
	 * subjectName, issuerName and signerInfo are fixed by the constructor. certificate is left
	 * unset and must be assigned before the entry goes into a CertificateCollection; otherwise it
	 * is grouped under a null key.
	 */
	public final tj.a_2 subjectName;

	public final tj.a_2 issuerName;

	/**
	 * Referencia al contenido compartido por todas las entradas.
	 */
	public final g_2 signerInfo;

	/**
	 * Takes a StoreWrapper even though the field type is g_2; open relies on this when it casts
	 * back.
	 */
	public CertificateEntry(tj.a_2 subjectName, tj.a_2 issuerName, CertificateParser.StoreWrapper signerInfo)
	{
		this.subjectName = subjectName;
		this.issuerName = issuerName;
		this.signerInfo = signerInfo;
	}

	/**
	 * Abre el contenido de la entrada.
	 *
	 * @return {@code l_2} con el flujo del contenido.
	 */
	public final l_2 open(yj.e_2 envelopedData) throws CertificateException2, IOException
	{		
		// (R_a) Obtiene el contenido propio de la entrada.
		RawContent rawContent = loadRawContent(envelopedData);
		
		// (R_b) Extrae los datos del contenido compartido.
		RawContent content = ((CertificateParser.StoreWrapper) signerInfo).rawContent;
		// The shared content must hold a byte array, or the cast throws ClassCastException.
		byte[] data = (byte[]) content.content;

		// Each call to open gets its own stream over the same shared bytes.
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		
		// Se emplean los streams adecuados dependiendo de su tipo.
		InputStream result;
		// An entry's own content that is not lk.b_2 must be lk.c_2, or the cast throws
		// ClassCastException.
		if (rawContent.content instanceof lk.b_2) {
			result = ((lk.b_2) rawContent.content).a(bais);
		} else {
			OutputStream output = ((lk.c_2) rawContent.content).getOutputStream();
			result = new qk.b_2(bais, output);
		}

		return new l_2(result);
	}

	
	/**
	 * Obtiene el contenido propio de la entrada.
	 *
	 * @throws CertificateException2 si el contenido no es válido.
	 * @throws IOException si falla el procesado del contenido.
	 */
	public abstract RawContent loadRawContent(yj.e_2 envelopedData) throws CertificateException2, IOException;
}
