// Stand-in for the phone's media store, which a run registers under the "media" authority: its images
// table lists the image files found under external storage at each query (those in the storage root
// have no bucket display name, as on the phone); its thumbnails table has the
// columns and no rows (no thumbnails are made here).
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The selection, its arguments and the sort order are ignored; the real media store
        // filters and orders rows by them.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.getPath().contains("thumbnails")) {
            return cursor;
        }
        List<File> images = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        collect(root, images);
        for (int i = 0; i < images.size(); i++) {
            File image = images.get(i);
            File folder = image.getParentFile();
            MatrixCursor.RowBuilder row = cursor.newRow();
            // Ids are list positions numbered afresh at every query, unlike the media store's
            // stable row ids.
            row.add("_id", i + 1);
            row.add("bucket_id", folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            row.add("bucket_display_name", folder.equals(root) ? null : folder.getName());
            row.add("_data", image.getAbsolutePath());
            row.add("date_modified", image.lastModified() / 1000);
        }
        return cursor;
    }

    private static void collect(File folder, List<File> images) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, images);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                images.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
