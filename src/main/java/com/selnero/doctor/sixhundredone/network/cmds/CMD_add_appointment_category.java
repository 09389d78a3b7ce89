/*
 * A Cmd for action add_appointment_category; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_add_appointment_category extends Cmd {
    public CMD_add_appointment_category() {
        super("add_appointment_category");
    }
}
