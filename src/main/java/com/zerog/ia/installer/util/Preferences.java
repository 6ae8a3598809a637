package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The designer's preferences, kept in a properties file in the user's home folder. Keys that are
 * not set take their defaults from Preferences.properties beside this class.
 */
public class Preferences {
    private static Preferences instance;
    private Properties properties;
    private File file;

    private Preferences(File file) {
        this.file = file;
        // If the resource is missing or unreadable, there are no defaults, and every key falls
        // back to the caller's default.
        Properties defaults = new Properties();
        try (InputStream in = Preferences.class.getResourceAsStream("Preferences.properties")) {
            if (in != null) {
                defaults.load(in);
            }
        } catch (IOException e) {
            // no defaults
        }
        // The defaults are a fallback only. getProperty reads them, but store writes just the keys
        // held here, so save never copies defaults into the user's file.
        properties = new Properties(defaults);
        // A missing or unreadable file leaves only the defaults; nothing is written until save.
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            // no preferences saved yet
        }
    }

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            // Created once per JVM, on first use.
            instance = new Preferences(new File(System.getProperty("user.home"), ".iadesigner.properties"));
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = properties.getProperty(key);
        // Any value other than "true" (case ignored) reads as false; an unset key gives
        // defaultValue.
        return value == null ? defaultValue : Boolean.valueOf(value).booleanValue();
    }

    public void setBoolean(String key, boolean value) {
        properties.setProperty(key, String.valueOf(value));
    }

    public String getString(String key, String defaultValue) {
        // defaultValue applies only when neither the file nor the defaults have the key.
        return properties.getProperty(key, defaultValue);
    }

    public void setString(String key, String value) {
        // A null key or value throws, since Properties holds no nulls.
        properties.setProperty(key, value);
    }

    /** Writes the preferences to their file. */
    public void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "Designer preferences");
        } catch (IOException e) {
            // A failed save is only reported; the values stay in memory.
            System.err.println("Unable to save the preferences to " + file + ": " + e);
        }
    }

    /** Whether the designer offers the Solution Installation actions; off unless set. */
    public static boolean isSCMSupportEnabled() {
        return getInstance().getBoolean("designer.scm.support.enabled", false);
    }

    /** Whether the Operation screen offers the runtime access method, which those actions use. */
    public static boolean showRuntimeAccessMethod() {
        return isSCMSupportEnabled();
    }
}
