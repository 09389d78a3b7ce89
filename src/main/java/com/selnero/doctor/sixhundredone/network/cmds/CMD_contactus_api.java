/*
 * A Cmd for action contactus_api; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_contactus_api extends Cmd {
    public CMD_contactus_api() {
        super("contactus_api");
    }
}
