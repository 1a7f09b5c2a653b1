package com.draverix.e.utils;

import android.os.SystemClock;

/**
 * 启动耗时统计：obtainAndStart 开始计时，stopAndPrint 返回 "tag: N ms"。
 */
public class TimeWatcher {

    private final String tag;
    private final long start;

    private TimeWatcher(String tag) {
        this.tag = tag;
        this.start = SystemClock.elapsedRealtime();
    }

    public static TimeWatcher obtainAndStart(String tag) {
        return new TimeWatcher(tag);
    }

    public String stopAndPrint() {
        return tag + ": " + (SystemClock.elapsedRealtime() - start) + " ms";
    }
}
