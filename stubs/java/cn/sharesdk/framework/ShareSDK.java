/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework), written for this project: hands out
 * a Platform by name. No platform can be reached from here, so sign-in and sharing on it answer
 * with an error (see Platform).
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
