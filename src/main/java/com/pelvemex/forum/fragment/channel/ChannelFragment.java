/*
 * Builds column type 13 from a Bundle the caller already filled; is_home_tab is written into that
 * very object, so the caller's Bundle gains it too.
 */
package com.pelvemex.forum.fragment.channel;

import android.os.Bundle;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;

public class ChannelFragment extends BaseColumnFragment {
    public static ChannelFragment newInstance(Bundle args, boolean isHomeTab) {
        ChannelFragment fragment = new ChannelFragment();
        args.putBoolean("is_home_tab", isHomeTab);
        fragment.setArguments(args);
        return fragment;
    }
}
