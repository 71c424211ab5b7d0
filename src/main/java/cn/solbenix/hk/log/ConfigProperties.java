/*
 * Lazily created singleton holding key/value settings read from the cmd.properties asset. init
 * must run with a Context before getProperty can return anything; until then, or if loading fails,
 * every lookup yields an empty string.
 */
package cn.solbenix.hk.log;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class ConfigProperties {
    private static ConfigProperties instance;

    private String fileName = "cmd.properties";
    private Properties properties =    new Properties();
    private Context context;

    private InputStream inputStream;

    public static ConfigProperties getInstance() {
        if (instance == null) {
            instance = new ConfigProperties();
        }
        return instance;
    }

    public String getProperty(String key) {
        // A missing key gives an empty string rather than null.
        if (properties.containsKey(key)) {
            return properties.getProperty(key);
        }
        return "";
    }

    public void init(Context context) {
        try {
            this.context = context;
            load();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void load() {
        try {
            inputStream = context.getAssets().open(fileName);
            // Keys load into the same Properties object, so calling load again overwrites matching
            // keys and keeps the rest.
            properties.load(inputStream);
            inputStream.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
