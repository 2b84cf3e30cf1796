/*
 * Defines a keyed collection of elements with fold, lookup and removal. An Element is itself a
 * one-element context, and ElementHelpers supplies the single-element behaviour that
 * AbstractElement delegates to.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {
    <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    public interface Element extends CoroutineContext {
        @Override // coroutine.context.CoroutineContext
        <E extends Element> E get(Key<E> key);

        Key<?> getKey();

        public static final class ElementHelpers {
            public static <E extends Element> E get(Element element, Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Keys are compared with equals, so a lookup returns the element only when its own
                // key matches; otherwise it returns null.
                if (Intrinsics.areEqual(element.getKey(), key)) {
                    return (E) element;
                }
                return null;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing the element's own key leaves the empty singleton; any other key leaves
                // the element as it was.
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext plus(Element element, CoroutineContext context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // The added context is folded with this element as the starting value, using
                // CombineContexts, so its elements win when keys clash.
                return context == EmptyCoroutineContext.INSTANCE ? element : (CoroutineContext) context.fold(element, CombineContexts.INSTANCE);
            }
        }
    }

    public interface Key<E extends Element> {
    }
}
