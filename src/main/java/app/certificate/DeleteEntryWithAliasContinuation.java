/*
 * Carries the state of a suspended deleteEntryWithAlias call on CertificateCryptoRepositoryImpl,
 * so the call can continue later. The spilled fields keep the repository and alias alive across a
 * suspension, and invokeSuspend re-enters the repository method with this object as its
 * continuation.
 */
package app.certificate;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import runtime.Result;

@DebugMetadata(
   c = "es.allalia.ceres.certificadoDigitalFNMT.crypto.implementation.CertificateCryptoRepositoryImpl",
   f = "CertificateCryptoRepositoryImpl.kt",
   l = {87, 94},
   m = "deleteEntryWithAlias-gIAlu-s"
)
public final class DeleteEntryWithAliasContinuation extends ContinuationImpl {
   public CertificateCryptoRepositoryImpl spilledRepository;
   public String spilledAlias;
   public Object result;
   public int label;
   public final CertificateCryptoRepositoryImpl repository;

   public DeleteEntryWithAliasContinuation(CertificateCryptoRepositoryImpl repository, Continuation<? super DeleteEntryWithAliasContinuation> completion) {
      super((Continuation) completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set while the lower bits of label, which record where to continue, stay as
      // they were before re-entering.
      this.label |= Integer.MIN_VALUE;
      Object value = CertificateCryptoRepositoryImpl.deleteEntryWithAlias(this.repository, null, this);
      // The suspension marker is passed up unchanged so the caller suspends too; any other value
      // is wrapped in a Result.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result<>(value);
   }
}
