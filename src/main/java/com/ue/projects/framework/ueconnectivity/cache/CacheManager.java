package com.ue.projects.framework.ueconnectivity.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the responses fetched by Connections on disk, one file per URL. VOLATILE responses go to
 * the cache dir (the system may clear them), PERSISTENT ones to the files dir; NONE keeps nothing.
 * The file's modification time is the Last-Modified of the response, so it can be sent back as
 * If-Modified-Since.
 */
public class CacheManager {

    private static final String TAG = "CacheManager";
    /**
     * Subfolder created under either root, so both cache kinds use the same file names.
     */
    private static final String CACHE_FOLDER = "ueconnectivity";

    public enum CacheType {
        NONE, VOLATILE, PERSISTENT
    }

    /**
     * The file for this URL, or null when nothing is to be cached.
     */
    public static File getCacheFile(Context context, CacheType cacheType, String url) {
        if (context == null || url == null || cacheType == null || cacheType == CacheType.NONE) {
            return null;
        }
        // Any type other than PERSISTENT that reaches here is VOLATILE and goes under the cache
        // dir.
        File root = cacheType == CacheType.PERSISTENT ? context.getFilesDir() : context.getCacheDir();
        File folder = new File(root, CACHE_FOLDER);
        // mkdirs returns false when the folder already exists; its result is not needed.
        folder.mkdirs();
        // The file name is the URL's String.hashCode in hex: 97 gives "61", and a negative hash
        // such as -1 gives "ffffffff".
        return new File(folder, Integer.toHexString(url.hashCode()));
    }

    public static String read(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the length at open time. If the file is shorter by then, the loop stops
            // at end of stream and only the bytes read are decoded. An empty file gives an empty
            // string.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "read: " + e);
            return null;
        }
    }

    /**
     * @param lastModified Last-Modified of the response in milliseconds, 0 when it had none
     */
    public static void write(File file, String data, long lastModified) {
        // A null file, as getCacheFile returns for NONE, makes this a no-op.
        if (file == null || data == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "write: " + e);
            return;
        }
        // Set only after the stream is closed, since writing would move the time again. 0 keeps
        // the write time.
        if (lastModified > 0) {
            file.setLastModified(lastModified);
        }
    }
}
