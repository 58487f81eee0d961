// Stand-in for dhhAndroid RxLifecycle's LifecycleTransformer (com.dhh.rxlifecycle2), which is not
// served here: the stream runs until the given lifecycle signal fires (RxJava 2 takeUntil).
package com.dhh.rxlifecycle2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    private final Observable<?> stop;

    LifecycleTransformer(Observable<?> stop) {
        this.stop = stop;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(stop);
    }
}
