package functions;

/**
 * A function that takes seven arguments and returns a result.
 */
public interface Function7<P1, P2, P3, P4, P5, P6, P7, R> extends kotlin.Function<R> {

}
