/*
 * Builds the type 5 column fragment; its arguments are only the common keys that columnArgs
 * writes, nothing more.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class HomePaiFragment extends BaseColumnFragment {
    public static HomePaiFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        return columnArgs(new HomePaiFragment(), id, status, isFromModule, channelAuth);
    }
}
