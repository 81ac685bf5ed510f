package crypto.pkcs.store;

/**
 * Superclase para todas las implementaciones de clave de certificado.
 */
public abstract class AbstractCertificateKey implements ok.d_2
{
}
