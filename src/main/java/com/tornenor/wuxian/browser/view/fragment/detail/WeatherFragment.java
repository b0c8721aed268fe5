/*
 * Shows weather already stored in UserManager and fetches nothing. The province and formatted
 * temperature are set directly. Each forecast day becomes one list row with its day and night
 * text, and the first forecast entry fills the today text. A missing forecast or day list leaves
 * the rows empty and the today text untouched.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lequwuxian.weatherlib.bean.WeatherInfoBean;
import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The last loaded weather: province, temperature, today (day or night text) and forecast.
 */
public class WeatherFragment extends BaseBackFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        initToolbar(rootView.findViewById(R.id.toolbar));
        ((TextView) rootView.findViewById(R.id.tv_toolbar)).setText(R.string.weather_title);
        WeatherInfoBean weather = UserManager.getInstance(context).getWeatherInfo();
        ((TextView) rootView.findViewById(R.id.tv_province)).setText(weather.getProvince());
        ((TextView) rootView.findViewById(R.id.tv_temperature)).setText(getString(R.string.format_temperature, weather.getTemperature()));
        // Rows are gathered into a plain list for a one-line ArrayAdapter, each filled through
        // format_forecast with the day text, then the night text.
        List<String> days = new ArrayList<>();
        if (weather.getForecast() != null && weather.getForecast().getWeatherList() != null) {
            for (WeatherInfoBean.DayWeather day : weather.getForecast().getWeatherList()) {
                days.add(getString(R.string.format_forecast, day.getDay().getWeatherText(), day.getNight().getWeatherText()));
            }
            // Today is taken to be the first entry, so an empty list sets no today text.
            if (!weather.getForecast().getWeatherList().isEmpty()) {
                WeatherInfoBean.DayWeather today = weather.getForecast().getWeatherList().get(0);
                // Hours 0 to 17 count as day and 18 to 23 as night: at 17:59 the day text shows,
                // and at 18:00 the night text.
                boolean daytime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 18;
                ((TextView) rootView.findViewById(R.id.tv_weather)).setText(
                        (daytime ? today.getDay() : today.getNight()).getWeatherText());
            }
        }
        ListView lv_forecast = rootView.findViewById(R.id.lv_forecast);
        lv_forecast.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, days));
    }
}
