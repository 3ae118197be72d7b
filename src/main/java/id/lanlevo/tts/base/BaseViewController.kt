/*
 * Helpers that wrap a Callable in an RxJava Observable that runs on the io scheduler. Each variant
 * attaches a different RxErrorHandlers hook and either subscribes on the caller's behalf or
 * returns the Observable.
 */
package id.lanlevo.tts.base

import challengestatus.FunctionConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import rxerror.RxErrorHandlers

abstract class BaseViewController {

    /**
     * The result stays on the io thread, and the caller chooses where to observe it and
     * subscribes.
     */
    fun <T : Any> createObservableNonObserveOn(callable: Callable<T>): Observable<T> {
        return Observable.fromCallable(callable)
            .subscribeOn(Schedulers.io())
            .doOnError(RxErrorHandlers.nonObserveOnDoOnError)
    }

    /**
     * This subscribes right away and hands the result to subscribe on the main thread. Disposing
     * the returned Disposable drops a result that has not arrived yet.
     */
    fun <T : Any> createObservable(subscribe: (T) -> Unit, callable: Callable<T>): Disposable {
        return Observable.fromCallable(callable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(RxErrorHandlers.subscribeDoOnError)
            .subscribe(FunctionConsumer(4, subscribe as (Any) -> Any), RxErrorHandlers.subscribeOnError)
    }

    /**
     * subscribeOn still moves the Callable to io. The value then waits withDelaySeconds on
     * RxJava's computation scheduler before it moves to the main thread, so 3 means about three
     * seconds.
     */
    fun <T : Any> createObservableWithDelay(subscribe: (T) -> Unit, withDelaySeconds: Long, callable: Callable<T>): Disposable {
        return Observable.fromCallable(callable)
            .delay(withDelaySeconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(RxErrorHandlers.delayedDoOnError)
            .subscribe(FunctionConsumer(4, subscribe as (Any) -> Any), RxErrorHandlers.delayedOnError)
    }

    /**
     * This overload is cold, so nothing runs until the caller subscribes.
     */
    fun <T: Any> createObservable(callable: Callable<T>): Observable<T> {
        return Observable.fromCallable(callable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(RxErrorHandlers.observableDoOnError)
    }
}
