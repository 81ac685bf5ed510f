package app.random;

import java.io.Serializable;

/**
 * Source of randomness.
 */
public abstract class RandomSource
{

    /**
     * Default source and the platform source it delegates to.
     */
    public static final DefaultSource DEFAULT = new DefaultSource();
    /**
     * Initialised after DEFAULT in textual order; DEFAULT reads this field only when nextInt2
     * runs, not during construction.
     */
    public static final RandomSource SECURE_RANDOM = wh.b_2.a.b();

    /**
     * Returns the next randomly generated integer.
     * @return A random integer.
     */
    public abstract int nextInt2();

    /**
     * Default source that delegates to the platform source.
     */
    public static final class DefaultSource extends RandomSource implements Serializable
    {

        /**
         * Returns the next randomly generated integer.
         * @return A random integer.
         */
        @Override
        public final int nextInt2()
        {
            int x;
            // Looked up on each call and stored nowhere, so DefaultSource has no fields to
            // serialise.
            x = RandomSource.SECURE_RANDOM.nextInt2();
            return x;
        }
    }
}
