/*
 * Loads SDK settings from two bundled asset property files into one static Properties table and
 * reads values back as UTF-8 strings or trimmed lists. getInstance must run once with a Context
 * before getString or getStringArray return anything but an empty result. loadProperties and
 * saveProperties read and write separate property files on disk and do not touch the shared table.
 */
package com.ralnenor.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class SdkProperties {
    public static String ralnenorPropertiesFile = "ralnenor.properties";

    public static String sdkConfigFile = "sdkConfig.properties";

    public static String gameKey = "game";

    public static String mediaKey = "media";

    public static String gameNameKey = "gameName";

    public static String payWaysKey = "payWays";

    public static String plugsKey = "plugs";

    public static String loadingKey = "loading";

    public static String systemErrorKey = "systemError";

    public static String ralnenorLogKey = "ralnenorLog";

    public static String channelTypeKey = "channelType";

    public static String dataKey = "data";

    public static String screenOrientationKey = "screenOrientation";

    /**
     * Shared by all callers and filled only by getInstance; null until the first SdkProperties is
     * built.
     */
    public static Properties properties;

    public static SdkProperties instance;

    public SdkProperties() {
        if (properties == null) {
            properties = new Properties();
        }
    }

    /**
     * Loads both files once; sdkConfigFile is loaded second, so its keys override duplicates from
     * ralnenorPropertiesFile.
     */
    public static synchronized SdkProperties getInstance(Context context) {
        try {
            if (instance == null) {
                // instance is set before loading, so if an asset is missing the IOException leaves
                // a partly filled table and later calls return it without retrying; a missing
                // first file also skips the second.
                instance = new SdkProperties();
                try (InputStream in = context.getAssets().open(ralnenorPropertiesFile)) {
                    properties.load(in);
                }
                try (InputStream in = context.getAssets().open(sdkConfigFile)) {
                    properties.load(in);
                }
                properties.isEmpty();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static String getString(String key) {
        // Before getInstance runs, properties is null and the resulting exception is caught below,
        // giving an empty string.
        try {
            String value = properties.getProperty(key);
            if (!TextUtils.isEmpty(value)) {
                // Properties.load(InputStream) reads bytes as ISO-8859-1; re-encoding to those
                // bytes and decoding as UTF-8 restores the file's UTF-8 text, e.g. the two chars
                // Ã© become é.
                return new String(value.getBytes("ISO-8859-1"), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String[] getStringArray(String key, String delim) {
        String value = getString(key);
        // Missing or empty keys give null, not an empty array.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // delim is a regex, so "|" must be passed as "\\|"; e.g. "a, b" split on "," gives [a, b]
        // after trimming.
        String atemp[] = value.split(delim);
        for (int i = 0; i < atemp.length; i++) {
            atemp[i] = atemp[i].trim();
        }
        return atemp;
    }

    public static Properties loadProperties(String dirPath, String fileName) {
        Properties result = new Properties();
        try {
            String fullFileName = dirPath + File.separator + fileName;
            File file = new File(fullFileName);
            // A missing file or a read error gives an empty Properties, never null.
            if (!file.exists()) {
                return result;
            }
            try (FileInputStream in = new FileInputStream(file)) {
                result.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean saveProperties(String dirPath, String fileName, Properties sourceProperties) {
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // mkdir creates only the last directory level; if a parent is missing, opening the
                // stream fails and false is returned.
                dir.mkdir();
            }
            File file = new File(dir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            try (OutputStream fos = new FileOutputStream(file)) {
                sourceProperties.store(fos, "");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
