/*
 * A Cmd for action edit_appointment_category; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_edit_appointment_category extends Cmd {
    public CMD_edit_appointment_category() {
        super("edit_appointment_category");
    }
}
