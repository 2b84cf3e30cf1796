/*
 * A context element that can wrap continuations and later release the wrapped ones; its single Key
 * is what CombineContexts looks up to find it and move it outward.
 */
package coroutine.context;

public interface ContinuationInterceptor extends CoroutineContext.Element {
    public static final int ZERO = zeroValue();

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    public static final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        /**
         * The one shared key; lookups compare against this instance.
         */
        public static final Key INSTANCE = new Key();
    }

    static int zeroValue() {
        return 0;
    }
}
