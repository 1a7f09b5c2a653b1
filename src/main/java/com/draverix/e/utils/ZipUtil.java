/*
 * Extracts each entry of a ZIP stream under a target directory: directory entries become folders
 * via mkdirs, and file entries are filled by copying bytes from the ZipInputStream. The stream is
 * closed in a finally block, both when the entries run out and when an exception escapes. Any
 * entry whose canonical path does not start with the target's canonical path plus a separator is
 * skipped.
 */
package com.draverix.e.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    private static final String TAG = "ZipUtil";

    /**

     * 解压zip压缩流到指定目录

     */

    public static void UnZipFolder(InputStream inputStream, String outPathString) throws Exception {

        ZipInputStream inZip = new ZipInputStream(inputStream);
        try {

        ZipEntry zipEntry;

        String szName = "";

        File file = new File(outPathString);

        if (!file.exists()) {
            // mkdir creates only the last path level, so the parent of outPathString must already
            // exist for this call to succeed.
            file.mkdir();
        }

        //解压目标目录的规范路径，用于拦截越出该目录的条目
        String canonicalOutPath = file.getCanonicalPath() + File.separator;

        while ((zipEntry = inZip.getNextEntry()) != null) {

            szName = zipEntry.getName();

            // Directory entry names end with "/", and the substring drops that character, so
            // "res/" becomes "res".
            if (zipEntry.isDirectory()) {

                //获取部件的文件夹名

                szName = szName.substring(0, szName.length() - 1);

                File folder = new File(outPathString + File.separator + szName);

                if (!folder.getCanonicalPath().startsWith(canonicalOutPath)) {
                    continue;
                }

                folder.mkdirs();

            } else {

                Log.i(TAG, outPathString + File.separator + szName);

                File file2 = new File(outPathString + File.separator + szName);

                if (!file2.getCanonicalPath().startsWith(canonicalOutPath)) {
                    continue;
                }

                if (!file2.exists()) {

                    Log.i(TAG, "Create the file:" + outPathString + File.separator + szName);

                    // Parent folders are created first, because a file entry can come before any
                    // directory entry for its folder.
                    file2.getParentFile().mkdirs();

                    file2.createNewFile();  // 自动在文件夹下生成此文件

                }

                FileOutputStream out = new FileOutputStream(file2);
                try {

                int len;

                byte[] buffer = new byte[2048];

                // read returns -1 at the end of the current entry, not of the whole archive, so
                // this loop copies exactly one file; the next getNextEntry call moves on to the
                // following entry.
                while ((len = inZip.read(buffer)) != -1) {

                    out.write(buffer, 0, len);

                    out.flush();

                }

                } finally {
                out.close();
                }

            }

        }

        } finally {
        inZip.close();
        }

    }
}
