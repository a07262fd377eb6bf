/*
 * An enum of playback states whose only constant is Paused.
 */
package com.mivorio.dev337735.app1070149;

public final class AudioPlayback {
    public enum State {
        Paused
    }
}
