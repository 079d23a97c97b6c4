/*
 * Stand-in for the game framework's ConfigHelper (com.nirvana, the host that loads the agent): it
 * reads the channel's settings from channel.properties on the class path. A system property of
 * the same name overrides a value of the file.
 */
package com.nirvana.channel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigHelper {
    private static final Properties settings = new Properties();

    static {
        try (InputStream in = ConfigHelper.class.getResourceAsStream("/channel.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("channel.properties can't be read", e);
        }
    }

    public static String getConfig(String key) {
        return System.getProperty(key, settings.getProperty(key));
    }

    public static String getChannelID() {
        return getConfig("channel_id");
    }

    public static String getChannelInitUrl() {
        return getConfig("channel_init_url");
    }
}
