/*
 * Turns a file or content uri into a file-system path, asking the ContentResolver for the _data
 * column in the content case.
 */
package com.pelvemex.forum.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class UriPathUtil {
    /** A file uri's path, a content uri's _data column, else null. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // try-with-resources closes the cursor on every return; query may give null, which the
            // check below handles, and an empty cursor falls through to null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return null;
    }
}
