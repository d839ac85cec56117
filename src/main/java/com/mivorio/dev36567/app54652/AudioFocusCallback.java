/*
 * Receives audio focus changes that AudioFocusHelper translates from platform codes.
 */
package com.mivorio.dev36567.app54652;

public interface AudioFocusCallback {
    void onFocusGained();
    void onFocusLost(boolean canDuck);
}
