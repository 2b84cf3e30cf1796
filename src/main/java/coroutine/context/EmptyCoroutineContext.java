package coroutine.context;

import g8.c_2;

import java.io.Serializable;

import t.d_2;

/**
 * Context with no elements. plus and the fold step compare against INSTANCE by identity.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override // coroutine.context.CoroutineContext
    public final <E extends Element> E get(Key<E> key) {
        d_2.s(key, "key");
        return null;
    }

    @Override // coroutine.context.CoroutineContext
    public final <R> R fold(R r, c_2<? super R, ? super Element, ? extends R> operation) {
        d_2.s(operation, "operation");
        // With no elements, the initial value comes back unchanged.
        return r;
    }

    @Override // coroutine.context.CoroutineContext
    public final CoroutineContext minusKey(Key<?> key) {
        d_2.s(key, "key");
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final int hashCode() {
        // Constant hash, consistent with a single shared instance.
        return 0;
    }
}
