// Stand-in for the base library's ChannelAuthEntity: a channel's access rules, handed to column screens.
package com.qianfanyun.base.entity.channel;

import java.io.Serializable;

public class ChannelAuthEntity implements Serializable {
}
