// Stand-in for the base library's AppPath: the app's working folders, under its cache dir.
package constant;

import com.wangjing.utilslibrary.AppUtils;

public class AppPath {
    public static final String IMAGE_COMPRESS_DIR = AppUtils.getContext().getCacheDir() + "/image_compress/";
}
