/*
 * Writes a byte array to a given file as a two-argument suspend lambda. invoke creates a fresh
 * instance through create and runs invokeSuspend at once with Unit, which passes the failure
 * check. Any write failure is rethrown after closeSafely has received the stream and the error,
 * and checked exceptions pass through rethrowUnchecked without wrapping.
 */
package app.certificate;

import java.io.File;
import java.io.FileOutputStream;

import auth.AuthLocalSource;
import continuations.DebugMetadata;
import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.TwoArgFunction;
import runtime.Unit;
import support.ResultChecks;

@DebugMetadata(
   c = "es.allalia.ceres.certificadoDigitalFNMT.crypto.implementation.FileSignerRepositoryImpl$signFileWithCertificate$3",
   f = "FileSignerRepositoryImpl.kt",
   l = {},
   m = "invokeSuspend"
)
public final class WriteFileAction extends SuspendLambda implements TwoArgFunction {
   public final File signedFile;
   public final byte[] signedData;

   public WriteFileAction(File signedFile, byte[] signedData, Continuation<? super WriteFileAction> completion) {
      super(2, (Continuation) completion);
      this.signedFile = signedFile;
      this.signedData = signedData;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         ResultChecks.throwOnFailure(result);
         // Opening the stream creates the file or truncates an existing one.
         FileOutputStream stream = new FileOutputStream(this.signedFile);
         byte[] data = this.signedData;

         try {
            // The whole array is written in a single call; an empty array leaves an empty file.
            stream.write(data);
            stream.close();
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               // closeSafely receives the pending error, so the stream is closed on the failure
               // path as well.
               AuthLocalSource.closeSafely(stream, error);
            }
         }

         // On success, the stream is handed to closeSafely again, this time with no error.
         AuthLocalSource.closeSafely(stream, null);
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // The copy has the same file and data, so each run writes the same bytes to the same place.
      return (Continuation<Unit>) (Continuation) new WriteFileAction(this.signedFile, this.signedData, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WriteFileAction) (Object) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The erased cast lets a checked exception leave a method that does not declare it.
      throw (T) thrown;
   }
}
