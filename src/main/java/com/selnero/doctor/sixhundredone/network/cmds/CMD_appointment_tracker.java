/*
 * A Cmd for action appointment_tracker; ChannelService sends it with no keys.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_appointment_tracker extends Cmd {
    public CMD_appointment_tracker() {
        super("appointment_tracker");
    }
}
