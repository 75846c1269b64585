/*
 * Column type 15: id, status, module flag and channel auth all go into the arguments through
 * columnArgs, with no extra keys.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class CommonChannelChildFragment extends BaseColumnFragment {
    public static CommonChannelChildFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        return columnArgs(new CommonChannelChildFragment(), id, status, isFromModule, channelAuth);
    }
}
