// Stand-in for the base library's BaseColumnFragment: the screen of one column (section) of the forum.
package com.qianfanyun.base.base.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class BaseColumnFragment extends Fragment {
    /** Puts the arguments every column takes into the fragment's arguments. */
    protected static <F extends BaseColumnFragment> F columnArgs(F fragment, int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        Bundle args = new Bundle();
        args.putInt("col_id", id);
        args.putInt("status", status);
        args.putBoolean("isFromModule", isFromModule);
        args.putSerializable("channel_auth", channelAuth);
        fragment.setArguments(args);
        return fragment;
    }
}
