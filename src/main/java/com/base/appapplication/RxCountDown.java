/*
 * Builds a per-second countdown from RxJava's interval, delivered on the Android main thread.
 */
package com.base.appapplication;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 倒计时：每秒发出剩余秒数，到 0 结束
 */
public class RxCountDown {

    public static Observable<Integer> countDown(int time) {
        final int countTime = Math.max(time, 0);
        // The first tick comes immediately. take(n + 1) and n minus the tick index give n, n-1,
        // ... 0; for example, 3 emits 3, 2, 1, 0 over about three seconds. A negative time is
        // clamped to 0 and emits a single 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countTime + 1)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
