/** Stand-in for androidx.core:core (not on Maven Central): FileProvider, a ContentProvider that hands out files
 * below the app's files, cache, external files and external cache dirs as content://authority/root/path URIs
 * and opens them again (fixed root names instead of the library's paths meta-data). */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Resolves paths against the directories the context reports at each call, and writes the given
 * authority into the URI without looking it up, whereas the library throws when no provider with
 * that authority is found.
 */
public class FileProvider extends ContentProvider {
    private static String[] roots(Context context) {
        File external = context.getExternalFilesDir(null);
        File externalCache = context.getExternalCacheDir();
        return new String[]{"files", context.getFilesDir().getPath(), "cache", context.getCacheDir().getPath(),
                "external_files", external != null ? external.getPath() : null,
                "external_cache", externalCache != null ? externalCache.getPath() : null};
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        String[] roots = roots(context);
        for (int i = 0; i < roots.length; i += 2) {
            String root = roots[i + 1];
            if (root == null) continue;
            try {
                root = new File(root).getCanonicalPath();
            } catch (IOException e) {
                continue;
            }
            if (path.startsWith(root + "/")) {
                return new Uri.Builder().scheme("content").authority(authority).appendPath(roots[i])
                        .appendEncodedPath(Uri.encode(path.substring(root.length() + 1), "/")).build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String[] roots = roots(getContext());
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        for (int i = 0; i < roots.length; i += 2) {
            if (roots[i].equals(first) && roots[i + 1] != null) {
                return new File(roots[i + 1], uri.getPath().substring(first.length() + 2));
            }
        }
        throw new FileNotFoundException("Unable to find configured root for " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}
