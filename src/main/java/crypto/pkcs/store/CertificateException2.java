package crypto.pkcs.store;

/**
 * Excepción que se lanza por un error al procesar el contenido.
 *
 */
public final class CertificateException2 extends Exception
{

  /**
   * super gets only the message, so the cause is kept here and returned by getCause.
   */
  public final Exception cause;

  /**
   * Crea una nueva excepción.
   *
   * @param comment Comentario del error que se produjo.
   * @param cause Causa de la excepción.
   */
  public CertificateException2(String comment, Exception cause)
  {
    super(comment);
    this.cause = cause;
  }

  @Override
  public Throwable getCause()
  {
    return cause;
  }

}
