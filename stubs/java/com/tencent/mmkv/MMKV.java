// Stand-in for MMKV (com.tencent.mmkv; served, but its natives load only on Android): a key-value
// store per id, kept in memory and written to a file under <files dir>/mmkv on every change.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {

    private static String rootDir;
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        synchronized (INSTANCES) {
            File file = new File(rootDir, mmapID);
            return INSTANCES.computeIfAbsent(file.getPath(), path -> new MMKV(file));
        }
    }

    public synchronized String getString(String key, String defaultValue) {
        return values.getProperty("s:" + key, defaultValue);
    }

    public synchronized MMKV putString(String key, String value) {
        if (value == null) return remove(key);
        values.setProperty("s:" + key, value);
        return save();
    }

    public synchronized int getInt(String key, int defaultValue) {
        String v = values.getProperty("i:" + key);
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public synchronized MMKV putInt(String key, int value) {
        values.setProperty("i:" + key, String.valueOf(value));
        return save();
    }

    public synchronized long getLong(String key, long defaultValue) {
        String v = values.getProperty("l:" + key);
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public synchronized MMKV putLong(String key, long value) {
        values.setProperty("l:" + key, String.valueOf(value));
        return save();
    }

    public synchronized MMKV remove(String key) {
        values.remove("s:" + key);
        values.remove("i:" + key);
        values.remove("l:" + key);
        return save();
    }

    /** Changes are already written; true when the file holds them. */
    public boolean commit() {
        return file.exists();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /** Drops the values held in memory; they are read back from the file. */
    public synchronized void clearMemoryCache() {
        values.clear();
        load();
    }

    public long actualSize() {
        return file.length();
    }

    private void load() {
        if (!file.exists()) return;
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private MMKV save() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }
}
