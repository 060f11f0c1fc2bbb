/*
 * Plain holder of the ready-formatted texts that ViewPagerAdapter reads each time it builds a
 * page. Nothing is converted here, so units, rounding and decimal separators have to be applied
 * before the setters are called. Every field starts null, which the adapter shows as "--" for a
 * main value or as an empty detail line.
 */
package com.cytalix.thermometer.fever.morsol.thermometer.pager;

/** Texts shown by the pages; the outside ones stay null until weather has arrived. */
public class WeatherInfoModel {
    private String inside;
    /**
     * Unit sign that the adapter appends to inside and outside; feels-like is shown without it.
     */
    private String type;
    private String battery;
    private String outside;
    private String humidity;
    private String windSpeed;
    private String feelsLike;

    public String getInside() { return inside; }
    public void setInside(String inside) { this.inside = inside; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getBattery() { return battery; }
    public void setBattery(String battery) { this.battery = battery; }
    public String getOutside() { return outside; }
    public void setOutside(String outside) { this.outside = outside; }
    public String getHumidity() { return humidity; }
    public void setHumidity(String humidity) { this.humidity = humidity; }
    public String getWindSpeed() { return windSpeed; }
    public void setWindSpeed(String windSpeed) { this.windSpeed = windSpeed; }
    public String getFeelsLike() { return feelsLike; }
    public void setFeelsLike(String feelsLike) { this.feelsLike = feelsLike; }
}
