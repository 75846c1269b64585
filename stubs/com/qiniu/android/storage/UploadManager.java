// Stand-in for the cloud-storage SDK and its server: checks the upload token that the forum API issued
// ("bucket:deadline"), stores the file in the bucket's local folder and answers {"name", "w", "h"} (an image's
// size, 0 for other files) on the main looper, as the SDK does.
package com.qiniu.android.storage;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.wangjing.utilslibrary.AppUtils;

import java.io.File;
import java.math.BigInteger;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

import org.json.JSONObject;

public class UploadManager {
    /** Where the files of a bucket are kept. */
    public static File bucketDir(String bucket) {
        return new File(AppUtils.getContext().getFilesDir(), "qiniu/" + bucket);
    }

    /**
     * The options argument is ignored here. In the Qiniu SDK, the UploadOptions passed to put
     * carry extra parameters, a mime type, a progress handler and a cancellation signal.
     */
    public void put(String filePath, String key, String token, UpCompletionHandler handler, Object options) {
        ResponseInfo info;
        JSONObject response = null;
        String[] parts = token == null ? new String[0] : token.split(":");
        long deadline = 0;
        try {
            deadline = parts.length == 2 ? Long.parseLong(parts[1]) : 0;
        } catch (NumberFormatException e) {
            // not a token of the forum API: refused below
        }
        File file = new File(filePath);
        if (deadline < System.currentTimeMillis() / 1000) {
            info = new ResponseInfo(401, "bad token");
        } else if (!file.isFile()) {
            info = new ResponseInfo(400, "no such file: " + filePath);
        } else {
            try {
                if (key == null) {
                    key = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath()))));
                }
                File stored = new File(bucketDir(parts[0]), key);
                stored.getParentFile().mkdirs();
                Files.copy(file.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type != null && type.startsWith("image/")) {
                    BitmapFactory.decodeFile(stored.getPath(), bounds);
                }
                response = new JSONObject().put("name", key).put("w", Math.max(bounds.outWidth, 0)).put("h", Math.max(bounds.outHeight, 0));
                info = new ResponseInfo(200, null);
            } catch (Exception e) {
                info = new ResponseInfo(500, e.toString());
            }
        }
        final String finalKey = key;
        final ResponseInfo finalInfo = info;
        final JSONObject finalResponse = response;
        new Handler(Looper.getMainLooper()).post(() -> handler.complete(finalKey, finalInfo, finalResponse));
    }
}
