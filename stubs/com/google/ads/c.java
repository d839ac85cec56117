/*
 * Stand-in for the ad SDK's ad request (obfuscated name c): the test devices it is made for.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class c {
    /** The emulator's test-device id. */
    public static final String a = "TEST_EMULATOR";

    final Set<String> testDevices = new HashSet<String>();

    public c b(String device) {
        testDevices.add(device);
        return this;
    }
}
