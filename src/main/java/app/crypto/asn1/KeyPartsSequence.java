/*
 * Reads a sequence of two or three byte-string elements, passes each through ok.a_2.b and stores
 * the results. Encoding wraps each field in y0_2 and writes them back in the same order.
 */
package app.crypto.asn1;

import yi.c1_2;
import yi.f_2;
import yi.h1_2;
import yi.m_2;
import yi.o_2;
import yi.s_2;
import yi.t_2;
import yi.y0_2;
import yi.z_2;

public final class KeyPartsSequence
        extends m_2 {

  public final byte[] first;

  public final byte[] third;

  public final byte[] second;

  public KeyPartsSequence(
          t_2 seq) {
    super();
    if (seq.size() == 2) {
      first = ok.a_2.b(o_2.p(seq.t(0)).t());
      third = ok.a_2.b(o_2.p(seq.t(1)).t());
      // With two elements the middle field stays null, and encoding then skips it.
      second = null;
    } else if (seq.size() == 3) {
      first = ok.a_2.b(o_2.p(seq.t(0)).t());
      // The middle element at index 1 is read from a tagged element with the flag false, which
      // matches the implicit tag that toASN1Primitive writes.
      second = ok.a_2.b(o_2.q(z_2.p(seq.t(1)), false).t());
      third = ok.a_2.b(o_2.p(seq.t(2)).t());
    } else {
      // Sizes other than two or three are rejected.
      throw new IllegalArgumentException("unknown sequence length: " + seq.size());
    }
  }

  @Override
  public final s_2 toASN1Primitive() {
    final f_2 f = new f_2();
    f.a(new y0_2(first));
    // Optional middle element is encoded as an implicit [0] tag
    if (second != null) {
      f.a(new h1_2(false, 0, new y0_2(second)));
    }
    f.a(new y0_2(third));
    return new c1_2(f);
  }
}
