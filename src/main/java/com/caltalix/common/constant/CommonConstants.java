/*
 * Groups string constants by area: storage key names under SP, loader tags under Loader, and under
 * TTS two access fields plus pause and play strings.
 */
package com.caltalix.common.constant;

public interface CommonConstants {
    interface SP {
        String WEATHER_INFO_NOTIFI = "weather_info_notifi_key";
        String WEATHER_CITYS = "weather_citys_key";
        String LOCATION_INFO = "location_info_key";
    }

    interface Loader {
        String FRAGMENT_BD_ADV = "fragment_bd_adv";
        /**
         * Shares FRAGMENT_BD_ADV's value, so the two tags are equal.
         */
        String FRAGMENT_BD_ADV_1 = FRAGMENT_BD_ADV;
        String TAB_BD_ADV = "tab_bd_adv";
        String MAIN_ADV = "main_adv";
    }

    interface TTS {
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        String PAUSE = "weather_pause";
        String PLAY = "weather_play";
    }
}
