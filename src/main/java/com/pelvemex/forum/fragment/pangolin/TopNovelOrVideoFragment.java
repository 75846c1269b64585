/*
 * Creates column type 16 with only the common arguments columnArgs derives from id, status, module
 * flag and auth.
 */
package com.pelvemex.forum.fragment.pangolin;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class TopNovelOrVideoFragment extends BaseColumnFragment {
    public static TopNovelOrVideoFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        return columnArgs(new TopNovelOrVideoFragment(), id, status, isFromModule, channelAuth);
    }
}
