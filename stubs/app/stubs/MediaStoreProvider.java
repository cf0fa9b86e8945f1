// Stand-in for the device's media store (Robolectric has none): a ContentProvider for the
// authority "media", registered with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
// A query on the images or video external content URI with selection "_data = ?" answers one row
// with the file's _id when the file exists, its type (by name) belongs to that table and no folder
// on its path is hidden (one stable id per path); deleting "<uri>/<id>" deletes that file and
// forgets the row.
package app.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private final Map<String, Long> ids = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any other table or selection gives null here, while the real media store evaluates any
        // selection on its tables.
        if (!isMediaTable(uri) || !"_data = ?".equals(selection))
            return null;
        // The projection is ignored: the cursor always has the single column _id, unlike the real
        // media store, which returns the columns asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        String path = selectionArgs[0];
        String type = URLConnection.guessContentTypeFromName(path);
        String table = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? "image/" : "video/";
        if (new File(path).exists() && type != null && type.startsWith(table) && !path.contains("/.")) {
            Long id = ids.get(path);
            if (id == null) {
                id = nextId++;
                ids.put(path, id);
            }
            cursor.addRow(new Object[]{id});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = Long.parseLong(uri.getLastPathSegment());
        for (Map.Entry<String, Long> row : ids.entrySet()) {
            if (row.getValue() == id) {
                new File(row.getKey()).delete();
                ids.remove(row.getKey());
                return 1;
            }
        }
        return 0;
    }

    private boolean isMediaTable(Uri uri) {
        return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                || uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
