/*
 * Reusable RxJava transformers for the Api's calls. ioMain moves the request onto the io scheduler
 * and delivers results on the Android main thread, while handleResult and checkResult turn a
 * non-zero ret into an error. Both error paths go through postError, which posts an ErrorEvent
 * under ERROR_TAG and returns the ApiException that is emitted, so the global handler and the
 * subscriber's onError both see the failure. Transport failures never pass through postError: they
 * reach onError as their own exception, and errorCode maps them to NETWORK_ERROR.
 */
package com.tornenor.wuxian.browser.data.remote.api;

import com.tornenor.wuxian.browser.event.net.error.ErrorEvent;
import com.tornenor.wuxian.browser.model.http.response.MainResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;

/**
 * Transformers for the Api's Observables.
 */
public class RxUtils {

    /**
     * The EventBus tag server errors are posted on; MainActivity handles them.
     */
    public static final String ERROR_TAG = "ERROR.ERROR_TAG";

    /**
     * The code a failure that is no server answer (no connection, bad JSON) reports.
     */
    public static final int NETWORK_ERROR = -1;

    private RxUtils() {
    }

    /**
     * Requests on the io scheduler, answers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn puts the subscription, and with it the HTTP call, on io. observeOn
                // moves delivery to the main thread, so subscribers may touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps a MainResponse; an error code goes out as an ErrorEvent and an ApiException.
     */
    public static <T> ObservableTransformer<MainResponse<T>, T> handleResult() {
        return new ObservableTransformer<MainResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<MainResponse<T>> upstream) {
                return upstream.flatMap(new Function<MainResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(MainResponse<T> response) {
                        // flatMap lets one response become either a value or an error. For
                        // example, ret 1101 from login posts its event and then emits an
                        // ApiException with code 1101.
                        if (response.getRet() != 0) {
                            return Observable.error(postError(response));
                        }
                        // RxJava 2 does not allow null items, so a successful answer with null
                        // data ends in an error instead of a value. Calls without data therefore
                        // use checkResult.
                        return Observable.just(response.getData());
                    }
                });
            }
        };
    }

    /**
     * Like handleResult for the calls that answer without data: the MainResponse itself goes on.
     */
    public static <T> ObservableTransformer<MainResponse<T>, MainResponse<T>> checkResult() {
        return new ObservableTransformer<MainResponse<T>, MainResponse<T>>() {
            @Override
            public ObservableSource<MainResponse<T>> apply(Observable<MainResponse<T>> upstream) {
                return upstream.flatMap(new Function<MainResponse<T>, ObservableSource<MainResponse<T>>>() {
                    @Override
                    public ObservableSource<MainResponse<T>> apply(MainResponse<T> response) {
                        // Same check as handleResult, but the whole response is passed on, so null
                        // data is allowed.
                        if (response.getRet() != 0) {
                            return Observable.error(postError(response));
                        }
                        return Observable.just(response);
                    }
                });
            }
        };
    }

    /**
     * The error code of a failed request: the server's code, or NETWORK_ERROR.
     */
    public static int errorCode(Throwable e) {
        // Any other throwable, such as an IOException or a JSON parse error, reports -1.
        return e instanceof ApiException ? ((ApiException) e).getCode() : NETWORK_ERROR;
    }

    private static ApiException postError(MainResponse<?> response) {
        // Posted when the error is created, once per failed response, before the subscriber's
        // onError runs.
        EventBus.getDefault().post(new ErrorEvent(response.getRet(), response.getMsg()), ERROR_TAG);
        return new ApiException(response.getRet(), response.getMsg());
    }
}
