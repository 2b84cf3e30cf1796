/*
 * A callback contract: a receiver that exposes its context and is resumed with a single result
 * object.
 */
package coroutine.context;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
