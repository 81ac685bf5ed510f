/*
 * Pairs a KeyPartsSequence from index 0 with an AlgorithmDataSequence read from the tagged element
 * at index 1. Encoding writes them back as a sequence, with the second placed under tag 0.
 */
package app.crypto.asn1;

import yi.c1_2;
import yi.e_2;
import yi.f_2;
import yi.h1_2;
import yi.m_2;
import yi.s_2;
import yi.t_2;
import yi.z_2;

public final class WrappedKeySequence
        extends m_2 {

  public final KeyPartsSequence first;

  public final AlgorithmDataSequence second;

  public WrappedKeySequence(
          t_2 seq) {
    super();
    e_2 element = seq.t(0);
    // An element that is already a KeyPartsSequence is kept as it is. Any other non-null element
    // is parsed as a sequence.
    if (element instanceof KeyPartsSequence) {
      first = (KeyPartsSequence) element;
    } else if (element != null) {
      first = new KeyPartsSequence(t_2.p(element));
    } else {
      first = null;
    }
    // Index 1 must be a tagged element that holds the algorithm data sequence.
    final z_2 tagged = z_2.p(seq.t(1));
    second = new AlgorithmDataSequence(t_2.q(tagged, false));
  }

  @Override
  public final s_2 toASN1Primitive() {
    final f_2 f = new f_2();
    f.a(first);
    if (second != null) {
      f.a(new h1_2(false, 0, second));
    }
    return new c1_2(f);
  }
}
