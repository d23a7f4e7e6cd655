/*
 * Host stand-in for the device's media store under Robolectric (authority "media"): its rows are
 * the image files under the external storage folder, found when it starts or inserted through
 * it. It answers queries with _id, orientation, date_added and _display_name, opens a row's file
 * for reading or writing, and inserts a row as a new file under its RELATIVE_PATH.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private final List<File> files = new ArrayList<>();

    /** Registers the provider for authority "media" and returns it. */
    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The file of a row; ids count from 1 in the order the rows were found or inserted. */
    public File file(Uri uri) {
        return files.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public boolean onCreate() {
        scan(Environment.getExternalStorageDirectory());
        return true;
    }

    private void scan(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                scan(child);
            } else if (child.getName().matches("(?i).*\\.(jpe?g|png)")) {
                files.add(child);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DISPLAY_NAME};
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            order.add(i);
        }
        if (sortOrder != null && sortOrder.startsWith(MediaStore.Images.Media.DATE_ADDED)) {
            order.sort((a, b) -> Long.compare(files.get(a).lastModified(), files.get(b).lastModified()));
            if (sortOrder.endsWith("DESC")) {
                Collections.reverse(order);
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i : order) {
            File file = files.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case MediaStore.Images.Media._ID: row[c] = i + 1L; break;
                    // Orientation is always 0 here, whereas the real media store reports each
                    // image's stored rotation.
                    case MediaStore.Images.Media.ORIENTATION: row[c] = 0; break;
                    case MediaStore.Images.Media.DATE_ADDED: row[c] = file.lastModified() / 1000; break;
                    case MediaStore.Images.Media.DISPLAY_NAME: row[c] = file.getName(); break;
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File file = new File(new File(Environment.getExternalStorageDirectory(),
                folder != null ? folder : Environment.DIRECTORY_PICTURES), name != null ? name : (files.size() + 1) + ".jpg");
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        files.add(file);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Every row reports image/jpeg, PNG files too, unlike the real media store, which gives
        // each file's own type.
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed and 0 is returned, unlike the real media store, which deletes the
        // matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Values are ignored and 0 is returned, unlike the real media store, which updates the
        // matching rows.
        return 0;
    }
}
