/*
 * The merge step used when one context is folded onto another. Each incoming element replaces any
 * element with the same key in the accumulated context, and an interceptor found there is moved to
 * the outermost position of the result.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class CombineContexts extends Lambda implements Function2 {
    public static final CombineContexts INSTANCE = new CombineContexts();

    public CombineContexts() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object accValue, Object elementValue) {
        CoroutineContext acc = (CoroutineContext) accValue;
        CoroutineContext.Element element = (CoroutineContext.Element) elementValue;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Removing the element's key first lets a later element override an earlier one with the
        // same key instead of sitting beside it.
        CoroutineContext left = acc.minusKey(element.getKey());
        if (left != EmptyCoroutineContext.INSTANCE) {
            int zero = ContinuationInterceptor.ZERO;
            ContinuationInterceptor.Key interceptor = ContinuationInterceptor.Key.INSTANCE;
            ContinuationInterceptor cInterceptor = left.get(interceptor);
            if (cInterceptor == null) {
                return new CombinedContext(left, element);
            }
            // The interceptor is taken out and re-added last, so it ends up outermost; for
            // example, left = (A, interceptor) with element B gives ((A, B), interceptor).
            CoroutineContext leftWithoutInterceptor = left.minusKey(interceptor);
            // When only the interceptor was left, the element is paired with it directly.
            if (leftWithoutInterceptor == EmptyCoroutineContext.INSTANCE) {
                return new CombinedContext(element, cInterceptor);
            }
            return new CombinedContext(new CombinedContext(leftWithoutInterceptor, element), cInterceptor);
        }
        // Nothing remained after removal, so the element alone is the result.
        return element;
    }
}
