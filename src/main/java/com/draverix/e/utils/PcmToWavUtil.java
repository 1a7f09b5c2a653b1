package com.draverix.e.utils;

import android.media.AudioFormat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PCM 原始音频加上 44 字节 WAV 头，转成可播放的 wav 文件。
 */
public class PcmToWavUtil {
    private static final String TAG = "PcmToWavUtil";

    private final int mSampleRate;
    private final int mChannels;
    private final int mBitsPerSample;

    /**
     * @param channelConfig AudioFormat.CHANNEL_IN_MONO / CHANNEL_IN_STEREO
     * @param encoding      AudioFormat.ENCODING_PCM_16BIT / ENCODING_PCM_8BIT
     */
    public PcmToWavUtil(int sampleRate, int channelConfig, int encoding) {
        mSampleRate = sampleRate;
        mChannels = channelConfig == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
        mBitsPerSample = encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public void pcmToWav(String inFilename, String outFilename) {
        try (FileInputStream in = new FileInputStream(inFilename);
             FileOutputStream out = new FileOutputStream(outFilename)) {
            long dataLen = in.getChannel().size();
            out.write(wavHeader(dataLen));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "pcmToWav: ", e);
            if (!new File(outFilename).delete()) {
                Log.w(TAG, "pcmToWav: could not delete incomplete output " + outFilename);
            }
        }
    }

    private byte[] wavHeader(long dataLen) {
        int byteRate = mSampleRate * mChannels * mBitsPerSample / 8;
        byte[] h = new byte[44];
        writeAscii(h, 0, "RIFF");
        writeLE(h, 4, dataLen + 36, 4);
        writeAscii(h, 8, "WAVE");
        writeAscii(h, 12, "fmt ");
        writeLE(h, 16, 16, 4);                                 // fmt 块长度
        writeLE(h, 20, 1, 2);                                  // PCM
        writeLE(h, 22, mChannels, 2);
        writeLE(h, 24, mSampleRate, 4);
        writeLE(h, 28, byteRate, 4);
        writeLE(h, 32, mChannels * mBitsPerSample / 8, 2);     // block align
        writeLE(h, 34, mBitsPerSample, 2);
        writeAscii(h, 36, "data");
        writeLE(h, 40, dataLen, 4);
        return h;
    }

    private static void writeAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void writeLE(byte[] b, int off, long value, int len) {
        for (int i = 0; i < len; i++) {
            b[off + i] = (byte) (value >> (8 * i));
        }
    }
}
