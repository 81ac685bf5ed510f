/*
 * Reads a sequence of two or three elements into fields and writes them back as one sequence in
 * the same order. With three elements, the middle value comes from the tagged element at index 1
 * and is written back under tag 0.
 */
package app.crypto.asn1;

import tj.v_2;

import yi.c1_2;
import yi.f_2;
import yi.h1_2;
import yi.m_2;
import yi.n_2;
import yi.o_2;
import yi.s_2;
import yi.t_2;
import yi.y0_2;
import yi.z_2;

public final class AlgorithmDataSequence
        extends m_2 {

  public final n_2 first;

  public final byte[] third;

  public final v_2 second;

  public AlgorithmDataSequence(
          t_2 seq) {
    super();
    // With two elements there is no middle value, so second stays null and toASN1Primitive writes
    // only first and third.
    if (seq.size() == 2) {
      first = n_2.u(seq.t(0));
      third = o_2.p(seq.t(1)).t();
      second = null;
    } else if (seq.size() == 3) {
      first = n_2.u(seq.t(0));
      final z_2 tagged = z_2.p(seq.t(1));
      second = v_2.a(t_2.q(tagged, false));
      third = o_2.p(seq.t(2)).t();
    } else {
      // Any other size is rejected, so every built object has first and third set.
      throw new IllegalArgumentException("unknown sequence length: " + seq.size());
    }
  }

  @Override
  public final s_2 toASN1Primitive() {
    final f_2 f = new f_2();
    f.a(first);
    if (second != null) {
      f.a(new h1_2(false, 0, second));
    }
    f.a(new y0_2(third));
    return new c1_2(f);
  }
}
