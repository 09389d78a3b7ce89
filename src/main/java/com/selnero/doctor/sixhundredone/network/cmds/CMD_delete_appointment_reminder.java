/*
 * A Cmd for action delete_appointment_reminder; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_delete_appointment_reminder extends Cmd {
    public CMD_delete_appointment_reminder() {
        super("delete_appointment_reminder");
    }
}
