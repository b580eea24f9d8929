/*
 * Lists and deletes files under the app cache. Listing reads one directory level at a time and
 * tags each FileItem with a depth, one more than its parent's for loadChildFiles. Deletion walks
 * the tree depth first.
 */
package com.wellatra.rccar.activity.my.cache;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 缓存文件的扫描与删除
 */
public class FileUtils {

    // 缓存根路径：外部缓存目录，不可用时用内部缓存目录
    public static String getCacheRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    // 扫描根目录的一级文件（层级 0）
    public static List<FileItem> scanFiles(String rootPath) {
        return listItems(new File(rootPath), 0);
    }

    // 加载文件夹的下一级文件
    public static List<FileItem> loadChildFiles(File folder, int parentLevel) {
        return listItems(folder, parentLevel + 1);
    }

    // 文件夹在前，同类按名称排序
    private static List<FileItem> listItems(File folder, int level) {
        List<FileItem> items = new ArrayList<>();
        File[] files = folder.listFiles();
        // listFiles gives null for a non-directory or a read error, and both yield an empty list.
        if (files == null) return items;
        // false sorts before true, so folders come first.
        Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
        for (File f : files) {
            items.add(new FileItem(f, level));
        }
        return items;
    }

    // 删除文件或整个文件夹
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a non-empty folder cannot be removed; their results
                // are ignored, so only the top file's deletion is returned.
                delete(child);
            }
        }
        return file.delete();
    }
}
