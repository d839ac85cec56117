/*
 * Stand-in for the ad SDK's listener (obfuscated name b): a() is told when a request ends with no ad.
 */
package com.google.ads;

public interface b {
    void a();
}
