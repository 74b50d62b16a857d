/*
 * Keeps serializable values as files under one folder, one file per key. put writes a prefix built
 * from the lifetime in seconds, followed by the Java-serialized value. get reads the file back,
 * strips that prefix and deserializes the value. Dir maps a key to its file, and CacheWriteTask
 * also goes through Dir while holding the store's lock. All three data methods synchronize on the
 * instance.
 */
package app.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;

import app.util.ByteUtils;

public final class CacheStore {
    public final Dir dir;

    public CacheStore(File root) {
        // Creates the folder if it is absent; the result isn't checked, so a failure only shows
        // later as IOExceptions in get or put, which are caught there.
        root.mkdirs();
        this.dir = new Dir(root);
    }

    /**
     * Each call makes a new instance over the same folder; synchronized locks only one instance,
     * so two instances don't exclude each other.
     */
    public static CacheStore get(Context context) {
        return new CacheStore(new File(context.getCacheDir(), "CacheStore"));
    }

    /** The value kept under key, or null when there is none or its time is over. */
    public synchronized Object get(String key) {
        File file = dir.fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            // Data that ByteUtils.isEmpty reports has its file deleted, so later lookups find no
            // file and return null at once.
            if (ByteUtils.isEmpty(data)) {
                file.delete();
                return null;
            }
            // The prefix that put writes is removed before deserializing; data without a prefix is
            // read as a bare object stream.
            if (ByteUtils.isPrefixed(data)) {
                data = ByteUtils.strip(data);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Keeps value under key for the given seconds. */
    public synchronized void put(String key, Serializable value, int seconds) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The prefix goes in ahead of the object stream header, the same order in which get
            // strips it.
            bytes.write(ByteUtils.makePrefix(seconds).getBytes());
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            Files.write(dir.fileFor(key).toPath(), bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean remove(String key) {
        return dir.fileFor(key).delete();
    }

    public static final class Dir {
        public final File root;

        public Dir(File root) {
            this.root = root;
        }

        public File fileFor(String key) {
            // The file name is the key's hashCode, so keys with equal hashes share one file and
            // overwrite each other, e.g. "Aa" and "BB" both hash to 2112.
            return new File(root, String.valueOf(key.hashCode()));
        }
    }
}
