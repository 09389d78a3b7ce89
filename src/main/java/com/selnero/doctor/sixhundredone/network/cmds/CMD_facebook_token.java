/*
 * A Cmd for action facebook_token; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_facebook_token extends Cmd {
    public CMD_facebook_token() {
        super("facebook_token");
    }
}
