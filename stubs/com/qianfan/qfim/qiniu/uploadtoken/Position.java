// Stand-in for the IM library's Position: where in the app an upload starts.
package com.qianfan.qfim.qiniu.uploadtoken;

public enum Position {
    JS
}
