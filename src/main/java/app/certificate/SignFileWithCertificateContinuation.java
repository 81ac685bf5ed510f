/*
 * Carries the state of a suspended signFileWithCertificate call on FileSignerRepositoryImpl. The
 * receiver, path and alias are spilled into fields so they survive a suspension. invokeSuspend
 * stores the resume value and re-enters the signing method with this object as its continuation.
 */
package app.certificate;

import java.io.Serializable;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import runtime.Result;

@DebugMetadata(
   c = "es.allalia.ceres.certificadoDigitalFNMT.crypto.implementation.FileSignerRepositoryImpl",
   f = "FileSignerRepositoryImpl.kt",
   l = {77, 99},
   m = "signFileWithCertificate-BWLJW6A"
)
public final class SignFileWithCertificateContinuation extends ContinuationImpl {
   public Object spilledReceiver;
   public String spilledPath;
   public String spilledAlias;
   public Object result;
   public int label;
   public final FileSignerRepositoryImpl repository;

   public SignFileWithCertificateContinuation(FileSignerRepositoryImpl repository, Continuation<? super SignFileWithCertificateContinuation> completion) {
      super((Continuation) completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit leaves the stored resume position in the lower bits untouched.
      this.label |= Integer.MIN_VALUE;
      // The signing method returns Serializable, which is either the suspension marker or the
      // value to wrap in a Result.
      Serializable value = FileSignerRepositoryImpl.signFileWithCertificate(this.repository, null, null, null, this);
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result<>(value);
   }
}
