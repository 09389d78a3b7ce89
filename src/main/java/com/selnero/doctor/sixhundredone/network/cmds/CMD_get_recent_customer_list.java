/*
 * A Cmd for action get_recent_customer_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_recent_customer_list extends Cmd {
    public CMD_get_recent_customer_list() {
        super("get_recent_customer_list");
    }
}
