/*
 * Holds one realtime weather snapshot as plain fields with getters and setters, with wind and
 * weather kept as nested Wind and Weather objects. The snake_case fields city_name, dataUptime and
 * city_code are separate from their camelCase pairs and have no accessors in this class. The
 * setters touch only the camelCase or int field of each pair, and toString prints both.
 */
package com.fenrebex.petroleumbridge.activity.home.Bean;

/**
 * @Desc : 实况天气
 */
public class Realtime {
    //月份
    private String moon;
    //周几
    private int week;
    //城市名称
    private String city_name;
    //城市名称
    private String cityName;
    //最后更新时间
    private String dataUptime;
    //最后更新时间
    private int datauptime;
    //当前时间
    private String time;
    //风
    private Wind wind;
    //当前日期
    private String date;
    //城市编码
    private String city_code;
    //城市编码
    private String cityCode;
    //天气
    private Weather weather;

    public void setMoon(String moon) {
        this.moon = moon;
    }

    public String getMoon() {
        return moon;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getWeek() {
        return week;
    }

    /**
     * Sets only cityName; city_name is a separate field and keeps its own value.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Writes the int datauptime only; the String dataUptime field is not changed.
     */
    public void setDatauptime(int datauptime) {
        this.datauptime = datauptime;
    }

    public int getDatauptime() {
        return datauptime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public Wind getWind() {
        return wind;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    /**
     * Writes cityCode only; city_code stays as it was.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public Weather getWeather() {
        return weather;
    }

    /**
     * Prints all twelve fields, including the three without accessors. Unset strings and nested
     * objects print as "null", and week and datauptime print as 0. Wind and weather are printed
     * through their own toString.
     */
    @Override
    public String toString() {
        return "Realtime{" +
                "moon='" + moon + '\'' +
                ", week=" + week +
                ", city_name='" + city_name + '\'' +
                ", cityName='" + cityName + '\'' +
                ", dataUptime='" + dataUptime + '\'' +
                ", datauptime=" + datauptime +
                ", time='" + time + '\'' +
                ", wind=" + wind +
                ", date='" + date + '\'' +
                ", city_code='" + city_code + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", weather=" + weather +
                '}';
    }
}
