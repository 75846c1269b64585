/*
 * Decides, per ad network, whether its ads are suppressed. A network is shielded only when the
 * build's channel appears in the ad_shield_channel string array and that network's own boolean
 * resource is true.
 */
package com.pelvemex.forum.util;

import com.pelvemex.forum.R;
import com.wangjing.utilslibrary.AppUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 判断是否需要屏蔽某一家的广告
 */
public class AdShieldUtil {

    /**
     * 判断是否属于广告屏蔽渠道
     */
    public static boolean isAdShieldChannel() {
        String[] adShieldChannels = AppUtils.getContext().getResources().getStringArray(R.array.ad_shield_channel);

        List<String> channelList = Arrays.asList(adShieldChannels);
        // The channel is concatenated with "" so it is compared as text. A null channel becomes
        // the string "null".
        return channelList.contains(ChannelUtil.getChannel() + "");
    }

    /**
     * 是否要屏蔽穿山甲(CSJ) 广告
     *
     * @return true：屏蔽 false：不屏蔽
     */
    public static boolean isCsjAdShielded() {
        // Because of the short-circuit, the per-network flag is read only when the channel
        // matches.
        return isAdShieldChannel() && AppUtils.getContext().getResources().getBoolean(R.bool.ad_shield_csj);
    }

    /**
     * 是否要屏蔽广点通(gdt) 广告
     *
     * @return true：屏蔽 false：不屏蔽
     */
    public static boolean isGdtAdShielded() {
        return isAdShieldChannel() && AppUtils.getContext().getResources().getBoolean(R.bool.ad_shield_gdt);
    }
}
