/*
 * A Cmd for action add_annual_payment; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_add_annual_payment extends Cmd {
    public CMD_add_annual_payment() {
        super("add_annual_payment");
    }
}
