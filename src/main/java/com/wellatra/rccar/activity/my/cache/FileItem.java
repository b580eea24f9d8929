/*
 * Snapshot of one entry in the cache tree: name, absolute path, size in bytes, folder or file
 * type, extension label, expanded flag and indent level. Everything except the expanded flag is
 * read from the File in the constructor, so later changes on disk show up only in a newly built
 * item. getFormattedSize turns the stored byte count into a display string.
 */
package com.wellatra.rccar.activity.my.cache;

import java.io.File;

public class FileItem {
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;

    private String name; // 文件/文件夹名称
    private String path; // 完整路径
    private long size;   // 大小（字节）
    private int type;    // 类型（文件夹/文件）
    private String format; // 文件格式（如.jpg/.txt，文件夹为空）
    private boolean isExpanded; // 是否展开（仅文件夹有效）
    private int level;   // 层级（控制缩进）

    // 构造方法：从File对象初始化
    public FileItem(File file, int level) {
        this.name = file.getName();
        this.path = file.getAbsolutePath();
        this.level = level;
        this.isExpanded = false;

        // A folder item walks its whole subtree to sum the size, so building one costs a full
        // traversal.
        if (file.isDirectory()) {
            this.type = TYPE_FOLDER;
            this.format = "";
            this.size = calculateFolderSize(file); // 计算文件夹总大小
        } else {
            this.type = TYPE_FILE;
            this.size = file.length();
            // 提取文件格式（后缀）
            int dotIndex = name.lastIndexOf(".");
            // Keeps the last extension with its dot, so a.tar.gz gives .gz. A name with no dot, or
            // whose only dot is the first character such as .nomedia, gets the fixed unknown
            // label.
            this.format = dotIndex > 0 ? name.substring(dotIndex) : "未知";
        }
    }

    // 递归计算文件夹大小（包含子文件）
    private long calculateFolderSize(File folder) {
        long size = 0;
        // A folder whose listing returns null counts as 0 bytes.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    size += calculateFolderSize(f);
                } else {
                    size += f.length();
                }
            }
        }
        return size;
    }

    // 格式化文件大小（B/KB/MB/GB）
    public String getFormattedSize() {
        // Each unit is 1024 times the previous one, printed with two decimals: 1536 bytes gives
        // 1.50 KB.
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            return String.format("%.2f KB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.2f MB", size / (1024.0 * 1024));
        } else {
            return String.format("%.2f GB", size / (1024.0 * 1024 * 1024));
        }
    }

    // Getter和Setter方法
    public String getName() { return name; }
    public String getPath() { return path; }
    public int getType() { return type; }
    public String getFormat() { return format; }
    public boolean isExpanded() { return isExpanded; }
    public void setExpanded(boolean expanded) { isExpanded = expanded; }
    public int getLevel() { return level; }
}
