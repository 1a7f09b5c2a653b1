/*
 * Callback pair reporting when audio playback starts and when it ends.
 */
package com.draverix.e.tts;

public interface AudioPlayerCallback {
    void playStart();

    void playOver();
}
