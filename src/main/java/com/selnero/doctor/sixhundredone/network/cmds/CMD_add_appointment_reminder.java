/*
 * A Cmd for action add_appointment_reminder; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_add_appointment_reminder extends Cmd {
    public CMD_add_appointment_reminder() {
        super("add_appointment_reminder");
    }
}
