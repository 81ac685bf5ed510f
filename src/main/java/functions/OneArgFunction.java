package functions;

/**
 * A function that takes a single argument and returns a result.
 */
public interface OneArgFunction<P1, R> extends kotlin.Function<R> {

    /**
     * Invokes the function and returns a result.
     *
     * @param p1 the value of the first argument
     * @return the result of the function
     */
    R invoke(P1 p1);

}
