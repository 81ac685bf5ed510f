package functions;

/**
 * A function that takes four arguments and returns a result.
 */
public interface FourArgFunction<P1, P2, P3, P4, R> extends kotlin.Function<R> {

    /**
     * Invokes the function and returns a result.
     *
     * @param p1 the value of the first argument
     * @param p2 the value of the second argument
     * @param p3 the value of the third argument
     * @param p4 the value of the fourth argument
     * @return the result of the function
     */
    R invokeFour(P1 p1, P2 p2, P3 p3, P4 p4);

}
