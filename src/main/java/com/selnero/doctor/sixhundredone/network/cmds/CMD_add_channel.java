/*
 * A Cmd for action add_channel; ChannelService.addChannel fills its channel keys.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_add_channel extends Cmd {
    public CMD_add_channel() {
        super("add_channel");
    }
}
