/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), written for this project: writes the response
 * body to destFileDir/destFileName, reporting progress on the main thread, and hands on the File.
 */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        byte[] buf = new byte[8192];
        long sum = 0;
        int lastPercent = -1;
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                sum += len;
                // 只在百分比变化时通知，避免向主线程投递过多消息
                final float progress = total > 0 ? sum * 1.0f / total : 0f;
                int percent = (int) (progress * 100);
                if (total > 0 && percent != lastPercent) {
                    lastPercent = percent;
                    OkHttpUtils.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress, total);
                        }
                    });
                }
            }
        }
        return file;
    }
}
