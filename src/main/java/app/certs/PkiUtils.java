package app.certs;

import es.gob.afirma.core.misc.AOUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.pkcs.PKCS12PfxPdu;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.bc.BcPKCS12PBEOutputEncryptorBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS12SafeBagBuilder;
import org.bouncycastle.util.Store;

/**
 * Funciones de creación, parseo y operaciones con estructuras de certificados y PKI.
 */
public final class PkiUtils {

    public static final Logger LOGGER = Logger.getLogger(PkiUtils.class.getName());

    /**
     * Nombres de algoritmos de firma y el OID que corresponde a cada uno.
     */
    public static final HashMap ALGORITHM_OIDS;

    public static final CertificateFactory certificateFactory;

    static {
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            throw new IllegalStateException("Error obteniendo la factoria de certificados", e);
        }

        ALGORITHM_OIDS = new HashMap<>(6);
        ALGORITHM_OIDS.put("SHA256withECDSA", "1.2.840.10045.4.3.2");
        ALGORITHM_OIDS.put("RSASSA-PSS", "1.2.840.113549.1.1.10");
        ALGORITHM_OIDS.put("SHA256withRSA/PSS", "1.2.840.113549.1.1.10");
        ALGORITHM_OIDS.put("SHA256WITHRSA/PSS", "1.2.840.113549.1.1.10");
        ALGORITHM_OIDS.put("SHA256withRSASSA-PSS", "1.2.840.113549.1.1.10");
        ALGORITHM_OIDS.put("SHA256withRSA", "1.2.840.113549.1.1.11");
    }

    /**
     * Indica si una clave privada RSA es la correspondiente a una clave RSA. Estas validaciones solo se pueden completar con algunas claves RSA.
     * @param privateKey Clave privada.
     * @param publicKey Clave pública.
     * @return {@code true} si la clave privada coincide con la pública, {@code false} en caso contrario.
     */
    public static boolean isMatchingKeyPair(PrivateKey privateKey, PublicKey publicKey) {
        boolean valid = false;
        if (publicKey != null && privateKey != null) {
            if (publicKey instanceof RSAPublicKey && privateKey instanceof RSAPrivateKey) {
                final RSAPublicKey rSAPublicKey = (RSAPublicKey) publicKey;
                final RSAPrivateKey rSAPrivateKey = (RSAPrivateKey) privateKey;
                if (rSAPublicKey.getModulus().equals(rSAPrivateKey.getModulus())) {
                    final BigInteger two = BigInteger.valueOf(2L);
                    final BigInteger exp = rSAPublicKey.getPublicExponent().multiply(rSAPrivateKey.getPrivateExponent());
                    final BigInteger phi = two.modPow(exp.subtract(BigInteger.ONE), rSAPublicKey.getModulus());
                    if (phi.equals(BigInteger.ONE)) {
                        valid = true;
                    }
                }
            }
        }

        return valid;
    }

    /**
     * Decripta en formato PKCS#8 la clave privada especificada.
     * @param encryptedPrivateKey 	Datos cifrados
     * @param password      Contraseña usada para cifrar los datos
     * @param algorithm 	Algoritmo usado para cifrar la clave privada.
     * 						Si es nulo se usa <code>PBEWithSHA1AndDESede</code>.
     * @return Clave privada descifrada.
     * @throws IOException              Error no esperado leyendo la entrada cifrada.
     * @throws InvalidKeySpecException  Error no esperado parseando la clave privada descifrada.
     * @throws NoSuchAlgorithmException Si no se soporta el algoritmo o el formato de cifrado.
     * @throws InvalidKeyException      Error no esperado de contraseña de cifrado. */
    public static PrivateKey decryptPrivateKey(byte[] encryptedPrivateKey, char[] password, String algorithm)
            throws IOException, InvalidKeySpecException, NoSuchAlgorithmException, InvalidKeyException {

        // Se registra el proveedor de Bouncy Castle si no esta ya registrado
        synchronized (PkiUtils.class) {
            if (!(Security.getProvider("BC") instanceof BouncyCastleProvider)) {
                Security.removeProvider("BC");
                Security.addProvider(new BouncyCastleProvider());
            }
        }

        String algorithmToTry = algorithm;
        if (algorithmToTry == null) {
            algorithmToTry = "PBEWithSHA1AndDESede";
        }

        try {
            final SecretKeyFactory skf = SecretKeyFactory.getInstance(algorithmToTry);
            final SecretKey pbeKey = skf.generateSecret(new PBEKeySpec(password));
            final PKCS8EncodedKeySpec keySpec = new EncryptedPrivateKeyInfo(encryptedPrivateKey).getKeySpec(pbeKey);

            final KeyFactory factory = KeyFactory.getInstance("RSA");
            return factory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            // Si el algoritmo por defecto falla, probamos con su nombre alternativo
            if (!algorithmToTry.equals("PBEWithSHA1AndDESede")) {
                throw e;
            }
            return decryptPrivateKey(
                    encryptedPrivateKey,
                    password,
                    "PBEWITHSHAAND3-KEYTRIPLEDES-CBC"
            );
        }
    }

    /**
     * Parsea uno o m&aacute;s certificados de una estructura SignedData de PKCS#7 o, si no lo es, un certificado X.509.
     * Si los datos proporcionados est&aacute;n en un formato no soportado, se lanzar&aacute; una excepci&oacute;n.
     * @param dat Datos con los certificados X509.
     * @return Lista de certificados en los datos.
     * @throws CertificateException Cuando no se pudo parsear el certificado.
     */
    public static X509Certificate[] parseCertificates(byte[] dat) throws CertificateException {
        try {
            return parseSignedDataCertificates(dat);
        }
        catch (IOException e) {
            LOGGER.warning("No se ha recibido un SignedData de PKCS#7, se intentara directamente con un X.509: " + e); //$NON-NLS-1$
        }
        final X509Certificate[] certs = new X509Certificate[1];
        final ByteArrayInputStream bais = new ByteArrayInputStream(dat);
        certs[0] = (X509Certificate) certificateFactory.generateCertificate(bais);
        return certs;
    }

    /**
     * Genera un objeto PKCS#10 de solicitud de certificado firmada usando un algoritmo de hash y un algoritmo
     * asim&eacute;trico para la firma. La solicitud generada ser&aacute; en formato DER sin codificaci&oacute;n
     * adicional.
     * @param keyPair Par de claves (p&uacute;blica y privada).
     * @return Objeto de solicitud de certificado PKCS#10 DER. (codificado en bytes)
     * @throws NoSuchAlgorithmException Si el algoritmo de firma no est&aacute; soportado.
     * @throws InvalidAlgorithmParameterException Cuando el algoritmo no soporta el tipo de claves proporcionadas.
     * @throws IOException Error codificando la solicitud resultante.
     */
    public static byte[] generateCsr(KeyPair keyPair) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, IOException {
        final PublicKey publicKey = keyPair.getPublic();

        // Elegimos un algoritmo por defecto en funcion del tipo de clave
        final String defaultSignatureAlgorithm;
        if (publicKey instanceof RSAPublicKey) {
            LOGGER.warning("Puede ser necesario indicar un proveedor para una seleccion mas precisa de algoritmo de firma");
            final int keyLength = ((RSAPublicKey) publicKey).getModulus().bitLength();
            String sufix = "";
            if (keyLength <= 2048)  {
                defaultSignatureAlgorithm = "SHA256withRSA";
                sufix = "";
            }
            else {
                defaultSignatureAlgorithm = "SHA256withRSA";
                sufix = "";
            }
            LOGGER.info(
                    new StringBuilder("Se va a crear un firmador con el algoritmo ")
                            .append(defaultSignatureAlgorithm)
                            .append(sufix)
                            .toString()
            );
        } else if (publicKey instanceof ECPublicKey) {
            LOGGER.info(
                    new StringBuilder("Se va a crear un firmador con el algoritmo ")
                            .append("SHA256withECDSA")
                            .append("")
                            .toString()
            );
            defaultSignatureAlgorithm = "SHA256withECDSA";
        } else {
            throw new IllegalArgumentException("Algoritmo de clave no soportado: " + publicKey.getAlgorithm());
        }

        final Signature signature = Signature.getInstance(defaultSignatureAlgorithm);
        final Pkcs10ContentSigner contentSigner = new Pkcs10ContentSigner(signature, keyPair);

        final X500Principal subject = new X500Principal("CN=foo.bar.com");

        return new JcaPKCS10CertificationRequestBuilder(subject, keyPair.getPublic())
                .build(contentSigner)
                .getEncoded();
    }

    /**
     * Exporta una entrada con clave privada en formato PKCS#12.
     * @param privateKeyEntry Entrada de clave privada de un KeyStore.
     * @param password Contrase&ntilde;a de acceso a la clave privada.
     * @return Clave privada en formato PKCS#12 codificada en bytes.
     * @throws IOException Error construyendo o codificando el PKCS#12 resultante.
     * @throws NoSuchAlgorithmException Si no se soporta el algoritmo para calcular el identificador de la clave.
     */
    public static byte[] exportPkcs12(KeyStore.PrivateKeyEntry privateKeyEntry, char[] password)
            throws IOException, NoSuchAlgorithmException {

        // Se registra el proveedor de Bouncy Castle si no esta ya registrado
        synchronized (PkiUtils.class) {
            if (!(Security.getProvider("BC") instanceof BouncyCastleProvider)) {
                Security.removeProvider("BC");
                Security.addProvider(new BouncyCastleProvider());
            }
        }

        final Certificate[] certs = privateKeyEntry.getCertificateChain();
        if (certs.length < 1) {
            throw new IllegalArgumentException("La cadena de certificados debe tener al menos un elemento");
        }

        final PKCS12SafeBag[] builders = new PKCS12SafeBag[certs.length];

        // Cremos un identificador de la clave para asociarlo al certificado de usuario y a la clave privada
        final SubjectKeyIdentifier keyId =
                new JcaX509ExtensionUtils().createSubjectKeyIdentifier(
                        privateKeyEntry.getCertificate().getPublicKey());

        String peticion = buildAliasFromCn((X509Certificate) privateKeyEntry.getCertificate());
        peticion += "_" + "SDC_" + "1.2.18".replace(".", "_") + "_" + "A";
        final String friendlyName = peticion;

        // Primero anadimos el certificado de usuario
        final PKCS12SafeBagBuilder p12Builder = new JcaPKCS12SafeBagBuilder((X509Certificate) privateKeyEntry.getCertificate());
        p12Builder.addBagAttribute(PKCS12SafeBag.friendlyNameAttribute, new DERBMPString(friendlyName));
        p12Builder.addBagAttribute(PKCS12SafeBag.localKeyIdAttribute, keyId);

        // Primera entrada (certificado de usuario)
        builders[0] = p12Builder.build();

        // Clave privada. Cremos el builder con el cifrador
        OutputEncryptor encryptor;
        try {
            encryptor = new BcPKCS12PBEOutputEncryptorBuilder(
                    PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC,
                    CBCBlockCipher.newInstance(new DESedeEngine())
            ).build(password);
        } catch (Exception e) {
            throw new IOException(e);
        }

        // Construye el builder de clave privada cifrada
        final PKCS12SafeBagBuilder keyBuilder = new JcaPKCS12SafeBagBuilder(
                privateKeyEntry.getPrivateKey(),
                encryptor
        );
        // Anadimos el identificador de clave. Referenciara a un certificado de la lista
        keyBuilder.addBagAttribute(PKCS12SafeBag.friendlyNameAttribute, new DERBMPString(friendlyName));
        keyBuilder.addBagAttribute(PKCS12SafeBag.localKeyIdAttribute, keyId);

        // Construye cifrador de los certificados
        try {
            encryptor = new BcPKCS12PBEOutputEncryptorBuilder(
                    PKCSObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC,
                    CBCBlockCipher.newInstance(new RC2Engine())
            ).build(password);
        } catch (Exception e) {
            throw new IOException(e);
        }

        // Agregamos los certificados de la cadena de certificacion
        if (certs.length > 1) {
            for (int i = certs.length - 1; i > 0; i--) {
                // Configuramos el campo friendlyName (PKCS#9) del certificado
                final PKCS12SafeBagBuilder extraCertBuilger = new JcaPKCS12SafeBagBuilder((X509Certificate) certs[i]);
                // El friendlyName de los certificados superiores se construye a partir de su CN
                extraCertBuilger.addBagAttribute(
                        PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                        new DERBMPString(buildAliasFromCn((X509Certificate) certs[i]))
                );

                // Agrega cada certificado a la estructura de builders
                builders[i] = extraCertBuilger.build();
            }
        }

        // Agrega la clave privada
        // Construye la estructura PKCS#12
        final PKCS12PfxPduBuilder pfxPduBuilder = new PKCS12PfxPduBuilder();
        pfxPduBuilder.addData(keyBuilder.build());
        // Anade los certificados cifrados a la estructura
        pfxPduBuilder.addEncryptedData(encryptor, builders);
        // Cerramos y retornamos el binario del PKCS#12
        PKCS12PfxPdu pfx;
        try {
            pfx = pfxPduBuilder.build(new BcPKCS12MacCalculatorBuilder(), password);
        } catch (PKCSException e) {
            throw new IOException(e);
        }
        return pfx.getEncoded(ASN1Encoding.DL);
    }

    /**
     * Cifra en formato PKCS#8 la clave privada especificada.
     * @param privateKey 	Clave privada.
     * @param password      Contraseña para el cifrado
     * @param algorithm 	Algoritmo a usar para cifrar la clave privada.
     * 						Si es nulo se usa <code>PBEWithSHA1AndDESede</code>.
     * @return Clave privada cifrada.
     */
    public static byte[] encryptPrivateKey(PrivateKey privateKey, char[] password, String algorithm)
            throws NoSuchAlgorithmException,
            InvalidKeySpecException,
            NoSuchPaddingException,
            InvalidKeyException,
            InvalidAlgorithmParameterException,
            IllegalBlockSizeException,
            BadPaddingException,
            InvalidParameterSpecException,
            IOException,
            NoSuchProviderException {
        final Logger logger = LOGGER;

        // Se registra el proveedor de Bouncy Castle si no esta ya registrado
        synchronized (PkiUtils.class) {
            if (!(Security.getProvider("BC") instanceof BouncyCastleProvider)) {
                Security.removeProvider("BC");
                Security.addProvider(new BouncyCastleProvider());
            }
        }

        String algorithmToTry = algorithm;
        if (algorithmToTry == null) {
            algorithmToTry = "PBEWithSHA1AndDESede";
        }

        try {
            // Paso 1: Creacion de parametros de cifrado
            // Creacion de la sal para el cifrado
            final Random random = new SecureRandom();
            final byte[] salt = new byte[8];
            random.nextBytes(salt);
            // Creacion de los parametros de cifrado
            final PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 10000);

            // Paso 2: Creacion y configuracion de un objeto Cipher para cifrar segun el algoritmo pedido
            Cipher pbeCipher;
            try {
                pbeCipher = Cipher.getInstance(algorithmToTry);
                logger.info("Proveedor usado para el cifrado pkcs8: " + pbeCipher.getProvider().getName());
            } catch (Exception e) {
                e.printStackTrace();
                logger.info("No se soporta el algoritmo de cifrado 'PBEWithSHA1AndDESede', " +
                        "se prueba con el nombre alternativo de 'PBEWITHSHAAND3-KEYTRIPLEDES-CBC': " + e);
                pbeCipher = Cipher.getInstance("PBEWITHSHAAND3-KEYTRIPLEDES-CBC"); // Nombre alternativo para el mismo algoritmo
                logger.info("Proveedor usado para el cifrado pkcs8: " + pbeCipher.getProvider().getName());
            }

            // Paso 3: Creacion de una password based encryption key
            // Obtenemos una factoria de claves del proveedor de Bouncy Castle
            SecretKeyFactory pbeKeyFact;
            try {
                pbeKeyFact = SecretKeyFactory.getInstance("PBEWithSHA1AndDESede", "BC");
                logger.info("Proveedor usado para la factoria de claves pkcs8: " + pbeKeyFact.getProvider().getName());
            } catch (Exception e) {
                e.printStackTrace();
                logger.info("No se soporta el algoritmo de factoria de claves 'PBEWithSHA1AndDESede', " +
                        "se prueba con el nombre alternativo de 'PBEWITHSHAAND3-KEYTRIPLEDES-CBC': " + e);
                pbeKeyFact = SecretKeyFactory.getInstance("PBEWITHSHAAND3-KEYTRIPLEDES-CBC", "BC"); // Nombre alternativo para el mismo algoritmo
                logger.info("Proveedor usado para la factoria de claves pkcs8: " + pbeKeyFact.getProvider().getName());
            }

            // Paso 4: Ciframos la clave privada utilizando los parametros PBE
            pbeCipher.init(
                    Cipher.ENCRYPT_MODE,
                    pbeKeyFact.generateSecret(new PBEKeySpec(password)),
                    pbeParamSpec
            );
            final AlgorithmParameters pbeParamSpecTosend = AlgorithmParameters.getInstance(algorithmToTry);
            pbeParamSpecTosend.init(pbeParamSpec);
            final EncryptedPrivateKeyInfo encInfo =
                    new EncryptedPrivateKeyInfo(pbeParamSpecTosend, pbeCipher.doFinal(privateKey.getEncoded()));

            return encInfo.getEncoded();
        }
        catch(Exception e) {
            // Si el algoritmo por defecto falla, probamos con su nombre alternativo
            if (algorithmToTry.equals("PBEWithSHA1AndDESede")) {
                logger.info("No ha funcionado el algoritmo PBEWithSHA1AndDESede " +
                        "Intentamos con PBEWITHSHAAND3-KEYTRIPLEDES-CBC");
                return encryptPrivateKey(
                        privateKey,
                        password,
                        "PBEWITHSHAAND3-KEYTRIPLEDES-CBC"
                );
            }
            logger.info("No ha funcionado el algoritmo PBEWITHSHAAND3-KEYTRIPLEDES-CBC");
            throw e;
        }
    }

    /**
     * Parsea los certificados contenidos en una estructura <code>CMS SignedData</code>.
     * @param signedData Octetos de la estructura.
     * @return Lista de certificados contenidos en el <code>CMS SignedData</code>.
     * @throws CertificateException   Cuando ocurre un error al interpretar el certificado.
     * @throws IOException  Si los datos no son una estructura <code>SignedData</code> de CMS.
     */
    public static X509Certificate[] parseSignedDataCertificates(byte[] signedData) throws IOException,
            CertificateException {

        final CMSSignedData cmsSignedData;
        try {
            cmsSignedData = new CMSSignedData(signedData);
        } catch (final CMSException e) {
            throw new IOException("La estructura proporcionada no es un SignedData de CMS", e); //$NON-NLS-1$
        }

        final Store<X509CertificateHolder> storeCerts = cmsSignedData.getCertificates();

        final ArrayList<X509CertificateHolder> al = new ArrayList(storeCerts.getMatches(null));
        final ArrayList<X509Certificate> ret = new ArrayList<>(al.size());
        for (final X509CertificateHolder holder : al) {
            ret.add(new JcaX509CertificateConverter().getCertificate(holder));
        }

        return ret.toArray(new X509Certificate[ret.size()]);
    }

    /**
     * Carga un certificado X.509 en formato DER o PEM desde el flujo de datos indicado.
     * @param is Flujo de datos del certificado.
     * @return Certificado X.509.
     * @throws CertificateException Si se produce un error al interpretar el certificado.
     */
    public static X509Certificate parseCertificate(InputStream is) throws CertificateException {
        return (X509Certificate) certificateFactory.generateCertificate(is);
    }

    /**
     * Construye un alias a partir del Common Name del SubjectX500Principal del certificado.
     * Si no existe Common Name, se genera un alias aleatorio UUID.
     * @param certificate Certificado.
     * @return Alias para el certificado.
     */
    public static String buildAliasFromCn(X509Certificate certificate) {
        final String cn = AOUtil.getCN(certificate.getSubjectX500Principal().toString());
        if (cn != null) {
            // Evitar acentos o caracteres especiales y espacios para alias
            return cn.replace(" ", "_").replace("-", "_")
                    .replace("(", "_").replace(")", "_").replace(",", "_")
                    .replace("á", "a").replace("é", "e").replace("í", "i")
                    .replace("ó", "o").replace("ú", "u").replace("Á", "A")
                    .replace("É", "E").replace("Í", "I").replace("Ó", "O")
                    .replace("Ú", "U").replace("ç", "c").replace("Ç", "C")
                    .replace("ñ", "n").replace("Ñ", "N").replace("û", "u")
                    .replace("Û", "U").replace("à", "a").replace("è", "e")
                    .replace("ì", "i").replace("ò", "o").replace("ù", "u")
                    .replace("À", "A").replace("È", "E").replace("Ì", "I")
                    .replace("Ò", "O").replace("Ù", "U").replace("ä", "a")
                    .replace("ë", "e").replace("ï", "i").replace("ö", "o")
                    .replace("ü", "u").replace("Ä", "A").replace("Ë", "E")
                    .replace("Ï", "I").replace("Ö", "O").replace("Ü", "U");
        } else {
            return UUID.randomUUID().toString();
        }
    }
}
