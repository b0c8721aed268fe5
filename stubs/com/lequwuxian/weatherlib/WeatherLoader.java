// Stands in for the weather library's loader, which no registry serves.
package com.lequwuxian.weatherlib;

import android.content.Context;

import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.helper.UserManager;

import org.simple.eventbus.EventBus;

/**
 * Loads the weather from the server, stores it and posts it on WEATHER_TAG.
 */
public class WeatherLoader {

    public static final String WEATHER_TAG = "WEATHER_TAG";

    private static volatile WeatherLoader instance;

    private final Context context;

    private WeatherLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WeatherLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherLoader.class) {
                if (instance == null) {
                    instance = new WeatherLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the weather of the server's default city.
     */
    public void load() {
        ApiClient.getApi().getWeather(null)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(weather -> {
                    UserManager.getInstance(context).saveWeatherInfo(weather);
                    EventBus.getDefault().post(weather, WEATHER_TAG);
                }, Throwable::printStackTrace);
    }
}
