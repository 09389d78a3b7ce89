/*
 * A Cmd for action wallet_get_amount; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_wallet_get_amount extends Cmd {
    public CMD_wallet_get_amount() {
        super("wallet_get_amount");
    }
}
