package coroutine.context;

import g8.c_2;

import t.d_2;

/**
 * A keyed set of elements, where each element is itself a one-element context.
 */
public interface CoroutineContext {
    <R> R fold(R r, c_2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    public interface Element extends CoroutineContext {
        @Override // coroutine.context.CoroutineContext
        <E extends Element> E get(Key<E> key);

        Key<?> getKey();

        public static final class ElementHelpers {
            public static <E extends Element> E get(Element element, Key<E> key) {
                d_2.s(key, "key");
                // A one-element context returns itself only when its key matches the requested
                // one; otherwise it returns null.
                if (d_2.f(element.getKey(), key)) {
                    return (E) element;
                }
                return null;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                d_2.s(key, "key");
                // Removing its own key leaves the empty context; any other key leaves it
                // unchanged.
                return d_2.f(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext plus(Element element, CoroutineContext context) {
                d_2.s(context, "context");
                // Adding the empty context returns the element itself without folding.
                return context == EmptyCoroutineContext.INSTANCE ? element : (CoroutineContext) context.fold(element, CombineContexts.INSTANCE);
            }
        }
    }

    public interface Key<E extends Element> {
    }
}
