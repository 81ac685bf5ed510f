/*
 * Turns an encoded set of recipient structures into a CertificateCollection with one entry per
 * recipient, or one per key inside a key-group recipient. Each element is unwrapped to its choice
 * value, then resolved to a concrete type: by tag number when it is tagged, or as bj.m_2 when it
 * is not. That type picks the entry class that gets built. Every entry receives the same
 * encryption algorithm and the same StoreWrapper, so all entries point at one shared content.
 */
package crypto.pkcs.store;

import java.util.ArrayList;

import crypto.pkcs.store.g_2;
import crypto.pkcs.store.p_2;
import crypto.pkcs.store.r_2;
import crypto.pkcs.store.s_2;
import crypto.pkcs.store.v_2;
import crypto.pkcs.store.z_2;

public final class CertificateParser
{

	public static CertificateCollection parse(
			yi.v_2 allEncryptedKeys,
			tj.a_2 encryptionAlgorithm,
			StoreWrapper storeWrapper)
	{
		ArrayList certificates = new ArrayList();
		// Index loop that stops exactly at size(); an empty set produces an empty collection.
		for(int j = 0; j != allEncryptedKeys.size(); j++) {
			yi.m_2 info = bj.v_2.a(allEncryptedKeys.t(j)).a;
			yi.m_2 recipient;

			// Las variantes etiquetadas se distinguen por su número de etiqueta.
			if (info instanceof yi.z_2) {
				yi.z_2 collection = (yi.z_2) info;
				yi.t_2 coll;
				// Tags 1, 3 and 4 reuse an already typed object or rebuild one from the tagged
				// sequence. Tag 2 hands the tagged object and its b field to bj.j_2.a. Any other
				// tag throws and aborts the whole parse.
				switch (collection.a) {
				case 1:
					coll = yi.t_2.q(collection, false);
					if ((Object) coll instanceof bj.l_2) {
						recipient = (bj.l_2) (Object) coll;
					} else if (coll != null) {
						recipient = new bj.l_2(yi.t_2.p(coll));
					} else {
						recipient = null;
					}
					break;
				case 2:
				    recipient = bj.j_2.a(collection, collection.b);
				    break;
				case 3:
					coll = yi.t_2.q(collection, false);
					if ((Object) coll instanceof bj.s_2) {
						recipient = (bj.s_2) (Object) coll;
					} else if (coll != null) {
						recipient = new bj.s_2(yi.t_2.p(coll));
					} else {
						recipient = null;
					}
					break;
				case 4:
					coll = yi.t_2.q(collection, false);
					if ((Object) coll instanceof bj.r_2) {
						recipient = (bj.r_2) (Object) coll;
					} else if (coll != null) {
						recipient = new bj.r_2(yi.t_2.p(coll));
					} else {
						recipient = null;
					}
					break;
				default:
					throw new IllegalStateException("unknown tag");
				}
			} else if (info instanceof bj.m_2) {
				recipient = (bj.m_2) info;
			} else if (info != null) {
				recipient = new bj.m_2(yi.t_2.p(info));
			} else {
				recipient = null;
			}
			// A bj.r_2 recipient (tag 4) or a null recipient matches none of these branches and
			// contributes no entry.
			if (recipient instanceof bj.m_2) {
				bj.m_2 recipientInfo = (bj.m_2) recipient;
				certificates.add(new v_2(recipientInfo, encryptionAlgorithm, storeWrapper));
			} else if (recipient instanceof bj.j_2) {
				bj.j_2 recipientInfo = (bj.j_2) recipient;
				certificates.add(new p_2(recipientInfo, encryptionAlgorithm, storeWrapper));
			} else if (recipient instanceof bj.l_2) {
				bj.l_2 recipientInfo = (bj.l_2) recipient;
				yi.t_2 encryptedKeys = recipientInfo.e;
				// Adds one s_2 entry per encrypted key in the group, all sharing the same
				// recipientInfo; a group holding three keys adds three entries.
				for(int k = 0; k < encryptedKeys.size(); k++) {
					yi.e_2 element = encryptedKeys.t(k);
					bj.t_2 encKeyInfo;
					if (element instanceof bj.t_2) {
						encKeyInfo = (bj.t_2) element;
					} else if (element != null) {
						encKeyInfo = new bj.t_2(yi.t_2.p(element));
					} else {
						encKeyInfo = null;
					}
					bj.k_2 originatorIdentifierOrKey = encKeyInfo.a;
					bj.h_2 foreignOriginatorKey = originatorIdentifierOrKey.a;
					r_2 certId;
					// r_2 gets either the first two values with a null third, or only the third,
					// depending on which identifier form the key carries.
					if(foreignOriginatorKey != null) {
						certId = new r_2(
								foreignOriginatorKey.a,
								foreignOriginatorKey.b.t(),
								null);
					} else {
						certId = new r_2(
								null,
								null,
								originatorIdentifierOrKey.b.a.t());
					}
					yi.o_2 encryptedKey = encKeyInfo.b;
					certificates.add(new s_2(
							recipientInfo,
							certId,
							encryptedKey,
							encryptionAlgorithm,
							storeWrapper));
				}
			} else if (recipient instanceof bj.s_2) {
				bj.s_2 recipientInfo = (bj.s_2) recipient;
				certificates.add(new z_2(recipientInfo, encryptionAlgorithm, storeWrapper));
			}
		}

		return new CertificateCollection(certificates);
	}

	/**
	 * Holds the single RawContent that CertificateEntry.open reads back through the rawContent
	 * field.
	 */
	public static final class StoreWrapper implements g_2
	{

		public final RawContent rawContent;

		public StoreWrapper(RawContent rawContent)
		{
			this.rawContent = rawContent;
		}
	}

}
