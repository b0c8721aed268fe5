// Stands in for the weather library's WeatherInfoBean, which no registry serves.
package com.lequwuxian.weatherlib.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherInfoBean {
    private String province;
    private String temperature;
    private Forecast forecast;

    public String getProvince() {
        return province;
    }

    public String getTemperature() {
        return temperature;
    }

    public Forecast getForecast() {
        return forecast;
    }

    /** The forecast: one entry a day, today first. */
    public static class Forecast {
        @SerializedName("weather_list")
        private List<DayWeather> weatherList;

        public List<DayWeather> getWeatherList() {
            return weatherList;
        }
    }

    /** One day's forecast, split into its day and night parts. */
    public static class DayWeather {
        private WeatherPart day;
        private WeatherPart night;

        public WeatherPart getDay() {
            return day;
        }

        public WeatherPart getNight() {
            return night;
        }
    }

    /** The weather text of a day or night part, e.g. "晴". */
    public static class WeatherPart {
        @SerializedName("weather_text")
        private String weatherText;

        public String getWeatherText() {
            return weatherText;
        }
    }
}
