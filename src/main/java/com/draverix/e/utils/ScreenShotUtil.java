package com.draverix.e.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotUtil {
    /**
     * Computed once when the class loads, from the external storage root.
     */
    public static String SharePicture_PATH = Environment.getExternalStorageDirectory() + "/wannianli/jietu/";


    /**
     * 截图操作
     *
     */
    public static void content2Png(Context context, Activity view) {
        Bitmap bitmap = convertViewToBitmap(context, view);

        saveBitmapToCamera(context, bitmap, "wannianliPicture");

    }

    public static void contentWebView2Png(Context context, WebView view) {
        Bitmap bitmap = captureWebView(view);

        saveBitmapToCamera(context, bitmap, "wannianliPicture");

    }

    private static Bitmap captureWebView(WebView webView) {
        webView.setDrawingCacheEnabled(true);
        Bitmap bitmap = webView.getDrawingCache();

        return bitmap;
    }


    /**
     * Draws the activity's decor view into an ARGB_4444 bitmap. The view must already be laid out,
     * because a zero width or height makes createBitmap throw.
     */
    public static Bitmap convertViewToBitmap(Context context, Activity view) {
        View mView = view.getWindow().getDecorView();
        XUtilLog.log_i(" --乐视手机截图0----"+mView);
        Bitmap bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        mView.draw(canvas);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return bitmap;
    }

    /**
     * 保存到本地并通知媒体库扫描
     */
    public static Boolean saveBitmapToCamera(Context context, Bitmap bm, String title) {
        XUtilLog.log_i(" --乐视手机截图0----2"+SharePicture_PATH);
        FileUtil.makeDirs(SharePicture_PATH);
        if(title!=null&&!title.equals(""))
        {
        }
        File file = new File(SharePicture_PATH, title + ".jpg");
        XUtilLog.log_i(" --乐视手机截图0----20"+file.toString());
        FileOutputStream fos = null;
        try {
            XUtilLog.log_i(" --乐视手机截图0----20========="+file.canWrite()
                +"====="+file.exists()
                    +"======创建成功没有=======");
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            XUtilLog.log_i(" --乐视手机截图0----20"+bm.getRowBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            XUtilLog.log_i(" --乐视手机截图0----22 ==========="+bm.getRowBytes());
            return false;
        } catch (IOException e) {
            XUtilLog.log_i(" --乐视手机截图0----223");
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Asks the media scanner to index the file so it appears in the gallery. This is only
        // reached after a successful write.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return true;
    }


}
