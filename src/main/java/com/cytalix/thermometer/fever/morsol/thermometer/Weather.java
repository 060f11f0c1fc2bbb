package com.cytalix.thermometer.fever.morsol.thermometer;

import android.os.AsyncTask;

import com.cytalix.thermometer.fever.morsol.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the weather service (address: string resource weather_service_url) for
 * GET {address}weather?lat=..&lon=.. and hands temperature and feels-like (Kelvin), humidity (%),
 * icon and wind speed (m/s) to the activity. A failed request changes nothing.
 */
public class Weather extends AsyncTask<String, Void, JSONObject> {
    /** Overrides the string resource when set (tests point it at a stand-in on a free port). */
    static String serviceAddress;

    private final ThermometerActivity activity;
    private final String address;

    public Weather(ThermometerActivity activity) {
        this.activity = activity;
        address = serviceAddress != null ? serviceAddress : activity.getString(R.string.weather_service_url);
    }

    @Override
    protected JSONObject doInBackground(String... latLon) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address + "weather?lat=" + latLon[0] + "&lon=" + latLon[1]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; )
                    body.write(buffer, 0, n);
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (json == null)
            return;
        try {
            JSONObject main = json.getJSONObject("main");
            activity.setWeatherText((float) main.getDouble("temp"), (float) main.getDouble("humidity"),
                    json.getJSONArray("weather").getJSONObject(0).getString("icon"),
                    (float) main.getDouble("feels_like"), (float) json.getJSONObject("wind").getDouble("speed"));
            activity.updateWeatherText();
        } catch (Exception e) {
            // an answer without the expected fields changes nothing
        }
    }
}
