package coroutine.context;

import g8.b_2;

import t.d_2;

public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final b_2<CoroutineContext.Element, E> transform;
    public final CoroutineContext.Key<?> topKey;

    public AbstractKey(CoroutineContext.Key<B> baseKey, b_2<? super CoroutineContext.Element, ? extends E> transform) {
        d_2.s(baseKey, "baseKey");
        this.transform = (b_2<CoroutineContext.Element, E>) (b_2) transform;
        // Keys are flattened to the root. With K2 built on K1 and K3 on K2, K3.topKey is K1.
        this.topKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topKey : baseKey;
    }
}
