/*
 * A Cmd for action buy_app_feature; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_buy_app_feature extends Cmd {
    public CMD_buy_app_feature() {
        super("buy_app_feature");
    }
}
