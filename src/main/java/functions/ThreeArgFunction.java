package functions;

/**
 * A function that takes three arguments and returns a result.
 */
public interface ThreeArgFunction<P1, P2, P3, R> extends kotlin.Function<R> {

    /**
     * Invokes the function and returns a result.
     *
     * @param p1 the value of the first argument
     * @param p2 the value of the second argument
     * @param p3 the value of the third argument
     * @return the result of the function
     */
    R invoke(P1 p1, P2 p2, P3 p3);

}
