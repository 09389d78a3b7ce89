/*
 * A Cmd for action recharge_sms; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_recharge_sms extends Cmd {
    public CMD_recharge_sms() {
        super("recharge_sms");
    }
}
