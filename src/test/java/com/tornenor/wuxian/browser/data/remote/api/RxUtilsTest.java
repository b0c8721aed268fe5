/*
 * Checks RxUtils.handleResult, which is composed onto a stream of MainResponse parsed by Gson from
 * JSON text. A zero ret lets the data through and posts nothing, while a non-zero ret fails the
 * stream and posts an ErrorEvent under ERROR_TAG. errorCode turns any Throwable back into a code.
 * The test instance itself subscribes to the bus, so its errors list records what was posted.
 */
package com.tornenor.wuxian.browser.data.remote.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.event.net.error.ErrorEvent;
import com.tornenor.wuxian.browser.model.http.response.MainResponse;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/** handleResult: data passes, a server code is posted for MainActivity and ends the request. */
@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {
    /**
     * onError fills this on the posting thread (ThreadMode.POST), so an event is already in the
     * list when the failed stream returns.
     */
    private final List<ErrorEvent> errors = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Subscriber(mode = ThreadMode.POST, tag = RxUtils.ERROR_TAG)
    private void onError(ErrorEvent event) {
        errors.add(event);
    }

    private static Observable<String> handle(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson reads data as a
        // String.
        MainResponse<String> response = new Gson().fromJson(json, new TypeToken<MainResponse<String>>() { }.getType());
        return Observable.just(response).compose(RxUtils.<String>handleResult());
    }

    @Test
    public void serverCodesArePostedAndEndTheRequest() {
        EventBus.getDefault().register(this);
        assertEquals("ok", handle("{\"ret\":0,\"data\":\"ok\"}").blockingFirst());
        assertEquals(0, errors.size());
        // test() subscribes synchronously; errors().get(0) is the Throwable that ended the stream.
        // For ret 1103, errorCode gives 1103 and the posted event carries code 1103 and message
        // used.
        Throwable failure = handle("{\"ret\":1103,\"msg\":\"used\"}").test().errors().get(0);
        assertEquals(1103, RxUtils.errorCode(failure));
        assertEquals(1103, errors.get(0).getCode());
        assertEquals("used", errors.get(0).getMessage());
        // A failure that is not a server response, here an IOException, maps to NETWORK_ERROR
        // instead of a response code.
        assertEquals(RxUtils.NETWORK_ERROR, RxUtils.errorCode(new IOException("offline")));
        EventBus.getDefault().unregister(this);
    }
}
