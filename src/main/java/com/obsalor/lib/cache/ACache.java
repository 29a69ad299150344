/*
 * Stores strings and serialised objects as files, one file per key, in a directory under the app
 * cache dir. get hands out one shared instance per directory path. A write goes to a side file
 * that is then renamed onto the key's file, and a read loads the whole file into memory. Reading,
 * writing and removing hold the instance lock, so they do not interleave within one instance.
 */
package com.obsalor.lib.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存：每个 key 一个文件，放在应用缓存目录下的 ACache 目录里。
 * 字符串按 UTF-8 存，对象用 Java 序列化存。
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Keyed by absolute directory path and guarded by synchronizing on the map itself.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result is ignored; write calls mkdirs again before each write.
        dir.mkdirs();
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        synchronized (instances) {
            ACache cache = instances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                instances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    public void put(String key, String value) {
        // A null value throws a NullPointerException here.
        write(key, value.getBytes(UTF8));
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        // A missing or unreadable file returns null, the same as an absent key.
        return data == null ? null : new String(data, UTF8);
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(value);
        } catch (IOException e) {
            // If serialisation fails, for example because of a non-serializable field, the method
            // throws an unchecked exception and writes nothing.
            throw new IllegalStateException("ACache: cannot serialise " + key, e);
        }
        write(key, bos.toByteArray());
    }

    /** 取缓存的对象；没有或读不出时返回 null */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** 删除缓存，返回是否删掉了 */
    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal; for example the key "a" becomes file 97.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data) {
        dir.mkdirs();
        File f = file(key);
        // Writing to a side file first means a failed write leaves the key's existing file
        // untouched.
        File tmp = new File(dir, f.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException("ACache: cannot write " + key, e);
        }
        // If the rename fails, the side file is deleted and the failure is thrown as an unchecked
        // exception.
        if (!tmp.renameTo(f)) {
            tmp.delete();
            throw new IllegalStateException("ACache: cannot write " + key);
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            // The file length sets only the initial capacity; the loop still reads until the end
            // of the stream.
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
