/*
 * Holds the state of a suspended storeEntries call on CertificateCryptoRepositoryImpl. The
 * repository and the list of entries are kept in fields across a suspension. invokeSuspend records
 * the resume value and re-enters storeEntries with this object as its continuation.
 */
package app.certificate;

import java.util.List;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import runtime.Result;

@DebugMetadata(
   c = "es.allalia.ceres.certificadoDigitalFNMT.crypto.implementation.CertificateCryptoRepositoryImpl",
   f = "CertificateCryptoRepositoryImpl.kt",
   l = {160, 174},
   m = "storeEntries-gIAlu-s"
)
public final class StoreEntriesContinuation extends ContinuationImpl {
   public CertificateCryptoRepositoryImpl spilledRepository;
   public List entries;
   public Object result;
   public int label;
   public final CertificateCryptoRepositoryImpl repository;

   public StoreEntriesContinuation(CertificateCryptoRepositoryImpl repository, Continuation<? super StoreEntriesContinuation> completion) {
      super((Continuation) completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is ORed in, so the low bits that record the resume point are preserved.
      this.label |= Integer.MIN_VALUE;
      Object value = CertificateCryptoRepositoryImpl.storeEntries(this.repository, null, this);
      // A suspension marker is returned untouched; any other value is wrapped in a Result.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result<>(value);
   }
}
