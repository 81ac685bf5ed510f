/*
 * Writes a KeyStore to LocalPkcs12KeyStore.p12 in the app's files directory, protected with the
 * repository's key-store password, as a two-argument suspend lambda. invoke builds a fresh
 * instance through create and runs invokeSuspend on it at once. The file stream is handed to
 * closeSafely on both the success path and the failure path, and any checked exception propagates
 * through rethrowUnchecked.
 */
package app.certificate;

import auth.AuthLocalSource;
import continuations.DebugMetadata;
import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.TwoArgFunction;
import runtime.Unit;
import support.ResultChecks;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;

@DebugMetadata(
   c = "es.allalia.ceres.certificadoDigitalFNMT.crypto.implementation.CertificateCryptoRepositoryImpl$storeLocalKeyStore$2",
   f = "CertificateCryptoRepositoryImpl.kt",
   l = {},
   m = "invokeSuspend"
)
public final class StoreLocalKeyStoreAction extends SuspendLambda implements TwoArgFunction {
   public final CertificateCryptoRepositoryImpl repository;
   public final KeyStore keyStore;

   public StoreLocalKeyStoreAction(CertificateCryptoRepositoryImpl repository, KeyStore keyStore, Continuation<? super StoreLocalKeyStoreAction> completion) {
      super(2, (Continuation) completion);
      this.repository = repository;
      this.keyStore = keyStore;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         // Throws if the value this lambda was resumed with is a failure, before any file is
         // touched.
         ResultChecks.throwOnFailure(result);
         CertificateCryptoRepositoryImpl owner = this.repository;
         // Opening the stream creates the file, or truncates an existing one, before anything is
         // written.
         FileOutputStream stream = new FileOutputStream(new File(owner.context.getFilesDir(), "LocalPkcs12KeyStore.p12"));
         KeyStore keyStore = this.keyStore;

         try {
            keyStore.store(stream, owner.getKeyStorePassword());
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               // closeSafely receives the error that ended the write, so the stream is closed on
               // the failure path as well before that error propagates.
               AuthLocalSource.closeSafely(stream, error);
            }
         }

         // On the success path there is no pending error, so null is passed.
         AuthLocalSource.closeSafely(stream, null);
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         // IOException, KeyStoreException and other checked exceptions leave this method without
         // being wrapped.
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new StoreLocalKeyStoreAction(this.repository, this.keyStore, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Unit is used as the resume value, so the failure check at the start of invokeSuspend
      // passes.
      return ((StoreLocalKeyStoreAction) (Object) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T has no effect at run time, so the original throwable is thrown as is. The
      // RuntimeException return type only lets callers write throw in front of the call.
      throw (T) thrown;
   }
}
