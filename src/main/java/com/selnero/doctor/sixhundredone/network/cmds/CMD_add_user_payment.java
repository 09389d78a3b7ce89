/*
 * A Cmd for action add_user_payment; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_add_user_payment extends Cmd {
    public CMD_add_user_payment() {
        super("add_user_payment");
    }
}
