package com.draverix.e.view.weatherview;

/**
 * 空气质量等级，依次为 优、良、轻度、中度、重度、严重污染
 */
public enum AirLevel {
    EXCELLENT, HIGH, LIGHT, MIDDLE, HIGH_MIDDLE, POISONOUS
}
