// Stand-in for the base library's ImageCompressUtil: re-encodes an image as JPEG before upload.
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressUtil {
    /**
     * Writes src as a JPEG of that quality into dir, lowering the quality while the file is over picMaxMB
     * (when picMaxMB > 0). Returns the new file's path, or src when it can't be decoded or written.
     */
    public static String compress(String src, String dir, int quality, int picMaxMB) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return src;
        }
        File target = new File(dir, new File(src).getName() + ".jpg");
        target.getParentFile().mkdirs();
        try {
            do {
                try (FileOutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
                quality -= 10;
            } while (picMaxMB > 0 && target.length() > picMaxMB * 1024L * 1024L && quality > 0);
        } catch (IOException e) {
            return src;
        }
        return target.getPath();
    }
}
