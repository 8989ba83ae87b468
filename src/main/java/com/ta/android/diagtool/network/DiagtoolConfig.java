package com.ta.android.diagtool.network;

import com.ta.android.diagtool.Diagtool;

/**
 * Configuration options for DiagTool.
 */

class DiagtoolConfig {

    private String url;
    private String name;
    private String token;
    private Diagtool.Mode mode;

    /**
     * Creates a new DiagtoolConfig.
     *
     * @param url   Server URL.
     * @param name  Server name.
     * @param token Server token.
     * @param mode  Mode.
     */
    DiagtoolConfig(String url, String name, String token, Diagtool.Mode mode) {
        // Values are stored exactly as given, with no checks. Any of them may be null, and the
        // getters return it unchanged.
        this.url = url;
        this.name = name;
        this.token = token;
        this.mode = mode;
    }

    /**
     * Returns server name.
     *
     * @return Server name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns mode.
     *
     * @return Mode.
     */
    public Diagtool.Mode getMode() {
        return mode;
    }

    /**
     * Returns server URL.
     *
     * @return Server URL.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns server token.
     *
     * @return Server token.
     */
    public String getToken() {
        return token;
    }
}
