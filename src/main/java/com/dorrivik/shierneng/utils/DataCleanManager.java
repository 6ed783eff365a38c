/*
 * Empties the internal cache directory and, when external storage is mounted, the external one,
 * recursing into subdirectories but keeping both top directories.
 */
package com.dorrivik.shierneng.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存：删除应用内部和外部缓存目录里的内容，目录本身保留。
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles gives null on an I/O error, so that directory is skipped silently.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
