package com.draverix.e.utils.load;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderManager {

    public static void displayImageByUrl(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImageByDrawable(Context context, ImageView imageView, Drawable drawable) {
        Glide.with(context).load(drawable).into(imageView);
    }

    /**
     * 列表里的小图，裁剪填满
     */
    public static void displayImageByUrls(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * 通栏大图，裁剪填满
     */
    public static void displayImageByUrlBigs(Activity activity, ImageView imageView, String url) {
        Glide.with(activity).load(url).centerCrop().into(imageView);
    }

    public static void displayImageByDrawable(Context context, ImageView imageView, @DrawableRes int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 圆形头像
     */
    public static void displayRoundImageByUrl(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /**
     * 圆形头像，加载中和加载失败时显示 defaultResId
     */
    public static void displayRoundImageByUrl(Context context, ImageView imageView, String url, @DrawableRes int defaultResId) {
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).circleCrop().into(imageView);
    }
}
