/*
 * Builds a coroutine context as a chain of nodes, each pairing an inner left context with one
 * element. Lookup starts at the outer element, and folding starts at the innermost one.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

/**
 * A context of two or more elements: the elements of left, then element, which is outermost.
 */
public final class CombinedContext implements CoroutineContext {
    private final CoroutineContext left;
    private final Element element;

    public CombinedContext(CoroutineContext left, Element element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation) {
        // For elements A then B, the result is op(op(r, A), B).
        return operation.invoke(left.fold(r, operation), element);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        E found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        // When element has the key, dropping it leaves left as the result. Otherwise an unchanged
        // left returns this, and a left emptied to EmptyCoroutineContext collapses to the bare
        // element instead of a node wrapping an empty context.
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(newLeft, element);
    }
}
