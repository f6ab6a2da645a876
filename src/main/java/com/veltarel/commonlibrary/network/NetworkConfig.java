/*
 * Two timeout values, 5 and 10, and two base URLs, one test and one main. No time unit is stated
 * here.
 */
package com.veltarel.commonlibrary.network;

public class NetworkConfig {
    public static final long DEFAULT_TIME_OUT = 5L;
    public static final long DEFAULT_READ_WRITE_TIME_OUT = 10L;
    public static final String TEST_URL = "https://interface.gameportal.example";
    public static final String MAIN_URL = "https://www.gameportal.example";
}
