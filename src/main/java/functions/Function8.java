package functions;

/**
 * A function that takes eight arguments and returns a result.
 */
public interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> extends kotlin.Function<R> {

}
