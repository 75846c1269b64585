// Stand-in for the IM library's TokenMineType: the kinds of file a token is asked for.
package com.qianfan.qfim.qiniu.uploadtoken;

public enum TokenMineType {
    IMG, VIDEO
}
