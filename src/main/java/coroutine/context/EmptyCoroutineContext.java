/*
 * A context with no elements, shared as a single instance; other code detects emptiness by
 * comparing against INSTANCE by reference.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override // coroutine.context.CoroutineContext
    public final <E extends Element> E get(Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // No element is ever found, for any key.
        return null;
    }

    @Override // coroutine.context.CoroutineContext
    public final <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // Folding nothing returns the initial value untouched, and the operation is never called.
        return r;
    }

    @Override // coroutine.context.CoroutineContext
    public final CoroutineContext minusKey(Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Removing any key leaves it empty, so the same singleton comes back.
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final int hashCode() {
        // A fixed hash, consistent with there being a single shared instance.
        return 0;
    }
}
