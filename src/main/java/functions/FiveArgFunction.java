package functions;

import java.io.Serializable;

/**
 * A function that takes five arguments and returns a result.
 */
public interface FiveArgFunction<P1, P2, P3, P4, P5, R> extends kotlin.Function<R> {

    /**
     * Invokes the function and returns a result.
     *
     * @param p1 the value of the first argument
     * @param p2 the value of the second argument
     * @param p3 the value of the third argument
     * @param p4 the value of the fourth argument
     * @param p5 the value of the fifth argument
     * @return the result of the function
     */
    Object invokeFive(Object p1, Object p2, Object p3, Object p4, Serializable p5);
}
