package com.hd.soybean.preference;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * File helpers for the cache and picture folders. A null file counts as empty and nothing throws.
 */
public class CacheUtils {

    /**
     * Total size in bytes of the file or of everything under the folder.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Formats a byte count as B, KB, MB or GB, e.g. 0B, 512B, 1.50KB, 12.30MB.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024.0);
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }

    /**
     * The caller checks exists() afterwards, so a failure is only logged.
     */
    public static void createFile(File file) {
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes everything under the folder but keeps the folder itself.
     */
    public static void clearDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDirectory(child);
            }
            child.delete();
        }
    }
}
