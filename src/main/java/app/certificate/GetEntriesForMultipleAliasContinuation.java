/*
 * Holds the state of a suspended getEntriesForMultipleAlias call whose loop may suspend part way
 * through. The iterator, the current ImportedCertificate and both destination collections sit in
 * fields, so a resumed call can pick up the loop with the same position and the same partly filled
 * collection. invokeSuspend re-enters the repository method with this object as its continuation.
 */
package app.certificate;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import runtime.Result;

import java.util.Collection;
import java.util.Iterator;

@DebugMetadata(
   c = "es.allalia.ceres.certificadoDigitalFNMT.crypto.implementation.CertificateCryptoRepositoryImpl",
   f = "CertificateCryptoRepositoryImpl.kt",
   l = {103},
   m = "getEntriesForMultipleAlias-gIAlu-s"
)
public final class GetEntriesForMultipleAliasContinuation extends ContinuationImpl {
   public CertificateCryptoRepositoryImpl spilledRepository;
   public Collection destination;
   public Iterator aliasIterator;
   public ImportedCertificate currentCertificate;
   public Collection pendingDestination;
   public Object result;
   public int label;
   public final CertificateCryptoRepositoryImpl repository;

   public GetEntriesForMultipleAliasContinuation(CertificateCryptoRepositoryImpl repository, Continuation<? super GetEntriesForMultipleAliasContinuation> completion) {
      super((Continuation) completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is added; the resume position in the low bits of label is kept.
      this.label |= Integer.MIN_VALUE;
      Object value = CertificateCryptoRepositoryImpl.getEntriesForMultipleAlias(this.repository, null, this);
      // A suspension marker goes straight back to the caller; a finished value is wrapped in a
      // Result before it is returned.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result<>(value);
   }
}
