package app.crypto

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.pkcs.jcajce.JcaPKCS8EncryptedPrivateKeyInfoBuilder
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder
import java.security.PrivateKey

/**
 * Encrypts the key as a PKCS#8 EncryptedPrivateKeyInfo with PBE SHA-1 and three-key triple DES,
 * the scheme PkiUtils.decryptPrivateKey reads back, its key derived over 10000 iterations as
 * PkiUtils.encryptPrivateKey's.
 */
fun PrivateKey.encryptToPkcs8(password: CharArray): ByteArray =
    JcaPKCS8EncryptedPrivateKeyInfoBuilder(this)
        .build(JcePKCSPBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC).setIterationCount(10000).build(password))
        .encoded
