/*
 * Builds the column fragment for type 8 in two forms: by column id, with login and title-bar
 * flags, or by a direct url; both start from columnArgs and add their own keys to that Bundle.
 */
package com.pelvemex.forum.webviewlibrary;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class SystemWebViewFragment extends BaseColumnFragment {
    /** A column whose page the forum API gives by the column's id. */
    public static SystemWebViewFragment newInstance(int id, String title, int status, boolean isFromModule, boolean needLogin, boolean showTitleBar, boolean isColumn, ChannelAuthEntity channelAuth) {
        SystemWebViewFragment fragment = columnArgs(new SystemWebViewFragment(), id, status, isFromModule, channelAuth);
        fragment.getArguments().putString("title", title);
        // need_login is set only in this form; the url form leaves it absent.
        fragment.getArguments().putBoolean("need_login", needLogin);
        fragment.getArguments().putBoolean("show_title_bar", showTitleBar);
        fragment.getArguments().putBoolean("isColumn", isColumn);
        return fragment;
    }

    /** A column that shows the page at url. */
    public static SystemWebViewFragment newInstanceForUrl(String url, String title, int id, boolean showTitleBar, boolean isColumn) {
        // Status is fixed at 0, not from a module and with no auth, so only the caller's id
        // reaches columnArgs.
        SystemWebViewFragment fragment = columnArgs(new SystemWebViewFragment(), id, 0, false, null);
        fragment.getArguments().putString("url", url);
        fragment.getArguments().putString("title", title);
        fragment.getArguments().putBoolean("show_title_bar", showTitleBar);
        fragment.getArguments().putBoolean("isColumn", isColumn);
        return fragment;
    }
}
