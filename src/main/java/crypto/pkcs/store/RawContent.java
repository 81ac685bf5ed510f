/*
 * Wraps either a byte array or an e_2$a value as content for the k_2 interface, and writes byte
 * content to a stream through a().
 */
package crypto.pkcs.store;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import crypto.pkcs.store.k_2;
import yj.e_2$a;

public final class RawContent implements k_2
{

	/**
	 * Contenido en crudo.
	 */
	public final Object content;

	public RawContent(byte[] rawContent)
	{
		this(rawContent, 0);
		// El identificador se crea sin conservarlo.
		new yi.n_2(bj.d_2.i.a);
	}

	/**
	 * The int argument is ignored; this form only stores the array, unlike the one-argument
	 * constructor.
	 */
	public RawContent(byte[] rawContent, int unused)
	{
		this.content = rawContent;
	}

	public RawContent(e_2$a signedContentData)
	{
		this.content = signedContentData;
	}

	@Override
	public void a(ByteArrayOutputStream out)
			throws IOException,
			CertificateException2
	{
		// Requires byte content: for an instance built from e_2$a this cast throws
		// ClassCastException.
		out.write((byte[]) this.content);
	}

}
