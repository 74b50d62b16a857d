/*
 * A thread that writes a string's bytes straight into the cache store's file for a key. It holds
 * the store's monitor, so it can't interleave with the store's synchronized get, put and remove.
 * The bytes get no lifetime prefix and no serialization header.
 */
package app.cache;

import java.io.IOException;
import java.nio.file.Files;

public final class CacheWriteTask extends Thread {
    public final CacheStore store;
    public final String key;
    public final String value;

    public CacheWriteTask(CacheStore store, String key, String value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        synchronized (store) {
            try {
                // getBytes uses the platform's default charset.
                Files.write(store.dir.fileFor(key).toPath(), value.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
