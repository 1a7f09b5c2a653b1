/*
 * Stand-in for the Tencent GDT (广点通) ad SDK (com.qq.e), written for this project: the SDK is not
 * served. What a loaded ad says about itself.
 */
package com.qq.e.comm.pi;

public interface AdData {

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }

    String getTitle();

    String getDesc();

    int getAdPatternType();

    int getECPM();

    String getECPMLevel();

    int getVideoDuration();

    <T> T getProperty(Class<T> type);
}
