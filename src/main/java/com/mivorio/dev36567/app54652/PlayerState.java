/*
 * Four player lifecycle states used to track playback.
 */
package com.mivorio.dev36567.app54652;

enum PlayerState {
    Stopped, Preparing, Playing, Paused
}
