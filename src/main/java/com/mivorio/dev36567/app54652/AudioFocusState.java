/*
 * Three audio focus states, separating losses that allow ducking from those that don't.
 */
package com.mivorio.dev36567.app54652;

enum AudioFocusState {
    NoFocusNoDuck, NoFocusCanDuck, Focused
}
