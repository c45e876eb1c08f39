/*
 * Stand-in for a frames extension package (another app): its content provider, serving the tables
 * framesetInfo, frames and frameVersions from the package's own files: framesetInfo.properties
 * (the info row, the frame ids in order, the rotation) and the images under frames/<frame_id>/ in
 * the package's assets (a ".jpg" has its "a" mask and
 * every image its ".chunk" beside it). Registered only by the tests and the start command.
 */
package com.lorvonix.mirror2.frames.extension1;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

public class FramesetProvider extends ContentProvider {
    public static final String PACKAGE = "com.lorvonix.mirror2.frames.extension1";
    public static final String AUTHORITY = PACKAGE + ".provider";

    private static final String[] INFO_COLUMNS = {"name_res_id", "format_version", "sort_order",
            "required_app_version", "cache_update_from_version", "width", "height"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            AssetManager assets = getContext().createPackageContext(PACKAGE, 0).getAssets();
            Properties info = new Properties();
            try (InputStream in = assets.open("framesetInfo.properties")) {
                info.load(in);
            }
            List<Object[]> rows = new ArrayList<>();
            String[] columns;
            String table = uri.getLastPathSegment();
            if ("framesetInfo".equals(table)) {
                columns = INFO_COLUMNS;
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) row[i] = Integer.parseInt(info.getProperty(columns[i]));
                rows.add(row);
            } else if ("frames".equals(table)) {
                columns = new String[]{"_id", "frame_id"};
                for (String frameId : info.getProperty("frames").split(",")) rows.add(new Object[]{rows.size() + 1, frameId});
            } else if ("frameVersions".equals(table)) {
                columns = new String[]{"_id", "frame_id", "file", "rotation"};
                int rotation = Integer.parseInt(info.getProperty("rotation"));
                for (String frameId : info.getProperty("frames").split(",")) {
                    List<String> files = Arrays.asList(assets.list("frames/" + frameId));
                    for (String file : sorted(files.toArray(new String[0]))) {
                        boolean mask = file.endsWith("a.jpg") && files.contains(file.substring(0, file.length() - 5) + ".jpg");
                        if ((file.endsWith(".png") || file.endsWith(".jpg")) && !mask)
                            rows.add(new Object[]{rows.size() + 1, frameId, "frames/" + frameId + "/" + file, rotation});
                    }
                }
            } else {
                return null;
            }
            sort(rows, columns, sortOrder);
            MatrixCursor cursor = new MatrixCursor(columns, rows.size());
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }

    /** Orders the rows by "column [ASC|DESC]"; no order keeps them as read. */
    @SuppressWarnings("unchecked")
    private static void sort(List<Object[]> rows, String[] columns, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) return;
        String[] parts = sortOrder.trim().split("\\s+");
        final int index = Arrays.asList(columns).indexOf(parts[0]);
        if (index < 0) throw new IllegalArgumentException("No column " + parts[0]);
        Comparator<Object[]> order = (a, b) -> ((Comparable<Object>) a[index]).compareTo(b[index]);
        rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
