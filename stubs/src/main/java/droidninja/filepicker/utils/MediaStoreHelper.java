// Stand-in for droidninja FilePicker (MediaStoreHelper): reads images, videos and documents from the MediaStore off the main thread.
package droidninja.filepicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import droidninja.filepicker.cursors.loadercallbacks.FileResultCallback;
import droidninja.filepicker.models.Media;
import droidninja.filepicker.models.PhotoDirectory;

public class MediaStoreHelper {
    private static final String[] DOC_TYPES = {"pdf", "doc", "docx", "dot", "dotx", "ppt", "pptx", "xls", "xlsx", "txt"};

    /** args: "EXTRA_FILE_TYPE" (1 images, 3 videos), "SHOW_GIF", "EXTRA_BUCKET_ID" (null for all folders). */
    public static void getPhotoDirs(FragmentActivity activity, Bundle args, FileResultCallback<PhotoDirectory> callback) {
        final Context context = activity.getApplicationContext();
        final int type = args.getInt("EXTRA_FILE_TYPE", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        final boolean gif = args.getBoolean("SHOW_GIF", true);
        final String bucket = args.getString("EXTRA_BUCKET_ID");
        // Queries on a plain background thread and hands the result to the UI thread. The
        // library's helper loads through the activity's LoaderManager instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PhotoDirectory> dirs = queryDirs(context, type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                        type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, gif, bucket);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResultCallback(dirs);
                    }
                });
            }
        }).start();
    }

    /** Media grouped by folder, newest first. */
    public static List<PhotoDirectory> queryDirs(Context context, boolean images, boolean videos, boolean gif, String bucketId) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("(");
        if (images) {
            where.append("media_type=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        if (videos) {
            where.append(images ? " OR " : "").append("media_type=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        if (args.isEmpty()) return new ArrayList<>();
        where.append(")");
        if (!gif) {
            where.append(" AND mime_type!=?");
            args.add("image/gif");
        }
        if (bucketId != null) {
            where.append(" AND bucket_id=?");
            args.add(bucketId);
        }
        Map<String, PhotoDirectory> dirs = new LinkedHashMap<>();
        try (Cursor c = query(context, where.toString(), args)) {
            while (c != null && c.moveToNext()) {
                String id = c.getString(2);
                PhotoDirectory dir = dirs.get(id);
                if (dir == null) dirs.put(id, dir = new PhotoDirectory(c.getString(3)));
                dir.getMedias().add(new Media(c.getInt(0), c.getString(1), c.getInt(4) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            }
        }
        return new ArrayList<>(dirs.values());
    }

    /** Office, PDF and text documents, newest first. */
    public static List<Media> queryDocs(Context context) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        for (String ext : DOC_TYPES) {
            where.append(args.isEmpty() ? "" : " OR ").append("_data LIKE ?");
            args.add("%." + ext);
        }
        List<Media> docs = new ArrayList<>();
        try (Cursor c = query(context, where.toString(), args)) {
            while (c != null && c.moveToNext()) docs.add(new Media(c.getInt(0), c.getString(1), false));
        }
        return docs;
    }

    private static Cursor query(Context context, String where, List<String> args) {
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {"_id", "_data", "bucket_id", "bucket_display_name", "media_type"};
        return context.getContentResolver().query(uri, projection, where, args.toArray(new String[0]), "date_added DESC");
    }
}
