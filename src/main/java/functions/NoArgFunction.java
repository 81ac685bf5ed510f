package functions;

/**
 * A function that takes no arguments and returns a result.
 */
public interface NoArgFunction<R> extends kotlin.Function<R> {

    /**
     * Invokes the function and returns a result.
     *
     * @return the result of the function
     */
    R invoke();

}
