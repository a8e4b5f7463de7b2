/*
 * lruEntries maps each key to the total bytes of its files, and size is the sum of those totals.
 * open rebuilds both from the directory, completeEdit updates them after renaming, and flush
 * evicts from the front of the map. Reads return open streams on the current files, while writes
 * go through an Editor whose commit follows the writing. get, edit, remove, flush and completeEdit
 * share the instance lock.
 */
package com.cyritro.sport.sharelibrary.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A size-bounded cache of files in one directory. Each entry is a key with valueCount values,
 * stored as the files "key.0", "key.1" ... An edit writes ".tmp" files that commit renames into
 * place, so a reader never sees a half-written value. When the total size passes maxSize the
 * least recently used entries are deleted. A file "version" holds appVersion; opening with
 * another version empties the directory. Keys are used as file names, so they must not contain
 * '/'.
 */
public final class DiskLruCache {

    private static final String VERSION_FILE = "version";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Access-ordered, so iteration starts at the least recently touched key. Here only put touches
     * a key (containsKey does not), so the order follows the last commit.
     */
    private final LinkedHashMap<String, Long> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Sum of the values in lruEntries; after flush it is at most maxSize.
     */
    private long size;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        directory.mkdirs();
        File versionFile = new File(directory, VERSION_FILE);
        // A missing version file reads as null and also counts as a mismatch. Example: a stored
        // "1" with appVersion 2 deletes every file, including the old version file.
        if (!String.valueOf(appVersion).equals(readText(versionFile))) {
            File[] old = directory.listFiles();
            if (old != null) {
                for (File f : old) {
                    f.delete();
                }
            }
            // Written before load runs; load skips this file because its name has no dot.
            OutputStream out = new FileOutputStream(versionFile);
            out.write(String.valueOf(appVersion).getBytes("UTF-8"));
            out.close();
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.load();
        return cache;
    }

    private static String readText(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return new String(data, "UTF-8");
    }

    /** Rebuilds the entry table from the files, oldest modification first. */
    private void load() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Inserting the oldest files first makes the map's order approximate write order, so after
        // a restart the oldest writes are evicted first.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : list) {
            String name = f.getName();
            // Leftover ".tmp" files are edits that were never committed, so they are dropped.
            if (name.endsWith(".tmp")) {
                f.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            // Skips names with no dot or a leading dot. Example: "abc.0" gives key "abc", and
            // "a.b.1" gives "a.b".
            if (dot <= 0 || name.equals(VERSION_FILE)) {
                continue;
            }
            String key = name.substring(0, dot);
            Long old = lruEntries.get(key);
            // When an entry has several values, each file adds its length to the same key's total.
            lruEntries.put(key, (old == null ? 0 : old) + f.length());
            size += f.length();
        }
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The entry's values, or null when the key has none. */
    public synchronized Snapshot get(String key) throws IOException {
        // containsKey does not count as an access, so reading leaves the eviction order unchanged.
        if (!lruEntries.containsKey(key)) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                File f = valueFile(key, i);
                // A value that was never written gives a null stream at its index rather than a
                // failure.
                ins[i] = f.exists() ? new FileInputStream(f) : null;
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        // The caller owns the returned streams and closes them.
        return new Snapshot(ins);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        Long removed = lruEntries.remove(key);
        if (removed == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            // Deletes every index, including ones never written; deleting a missing file just
            // returns false.
            valueFile(key, i).delete();
        }
        size -= removed;
        return true;
    }

    /** Drops least recently used entries until the cache fits maxSize. */
    public synchronized void flush() throws IOException {
        Iterator<Map.Entry<String, Long>> it = lruEntries.entrySet().iterator();
        // Example: with maxSize 100 and size 130 from A(40) then B(90), A is deleted, leaving 90.
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            for (int i = 0; i < valueCount; i++) {
                valueFile(eldest.getKey(), i).delete();
            }
            size -= eldest.getValue();
            it.remove();
        }
    }

    private synchronized void completeEdit(String key) throws IOException {
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            // Indexes without a ".tmp" file keep their current file, so an edit may replace only
            // some values.
            File tmp = new File(valueFile(key, i).getPath() + ".tmp");
            File clean = valueFile(key, i);
            if (tmp.exists()) {
                // Deleting first lets renameTo succeed where it will not overwrite an existing
                // file.
                clean.delete();
                if (!tmp.renameTo(clean)) {
                    throw new IOException("cannot commit " + clean);
                }
            }
            length += clean.exists() ? clean.length() : 0;
        }
        // put on an existing key also moves it to the most recent end. Example: an old total of 50
        // and a new one of 80 add 30 to size.
        Long old = lruEntries.put(key, length);
        size += length - (old == null ? 0 : old);
        // If the committed entry alone exceeds maxSize, flush deletes it too.
        flush();
    }

    public final class Snapshot {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        /** A stream that writes the value at index; it becomes visible on commit. */
        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            // Until commit, readers still see the previous value.
            return new FileOutputStream(valueFile(key, index).getPath() + ".tmp");
        }

        public void commit() throws IOException {
            // Without commit, the ".tmp" files remain until load deletes them at the next open.
            completeEdit(key);
        }
    }
}
