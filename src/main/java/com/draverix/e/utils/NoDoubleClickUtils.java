package com.draverix.e.utils;

public class NoDoubleClickUtils {

    private static long lastClickTime;
    private static int spaceTime = 300;

    /**
     * Returns true only when called within spaceTime (300 ms) of the previous call. Every call
     * resets lastClickTime, so a steady stream of taps 200 ms apart stays "fast".
     */
    public synchronized static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();//当前系统时间
        boolean isAllowClick;//是否为快速点击
        if (lastClickTime > 0 && currentTime - lastClickTime <= spaceTime) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

}
