/*
 * A Cmd for action get_channel_list; ChannelService sends it with no keys.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_channel_list extends Cmd {
    public CMD_get_channel_list() {
        super("get_channel_list");
    }
}
