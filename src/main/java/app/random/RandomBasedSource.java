package app.random;

import java.util.Random;

/**
 * RandomSource backed by a java.util.Random.
 */
public abstract class RandomBasedSource extends RandomSource
{

    /**
     * Returns the backing Random.
     * @return The Random instance.
     */
    public abstract Random getRandom();

    /**
     * Returns the next randomly generated integer.
     * @return A random integer.
     */
    @Override
    public final int nextInt2()
    {
        // getRandom is called each time, so the sequence follows whatever Random it currently
        // returns.
        return getRandom().nextInt();
    }
}
