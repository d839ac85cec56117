/*
 * Stand-in for the ad SDK's ad request (obfuscated name c). No ad network is reached, so the test
 * devices it is told of change nothing.
 */
package com.google.ads;

public class c {
    /** The emulator's test-device id. */
    public static final String a = "TEST_EMULATOR";

    public c b(String device) {
        return this;
    }
}
