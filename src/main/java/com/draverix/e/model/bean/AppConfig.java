package com.draverix.e.model.bean;

/**
 * appconfig.php 返回的配置，adv 存入 MMKV "app_config_adv_key"
 */
public class AppConfig {
    public AdvConfig adv;

    @Override
    public String toString() {
        return "AppConfig{adv=" + adv + '}';
    }
}
