/*
 * A Cmd for action user_login; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_user_login extends Cmd {
    public CMD_user_login() {
        super("user_login");
    }
}
