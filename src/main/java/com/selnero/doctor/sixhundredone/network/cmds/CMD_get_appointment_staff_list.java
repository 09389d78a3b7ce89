/*
 * A Cmd for action get_appointment_staff_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_appointment_staff_list extends Cmd {
    public CMD_get_appointment_staff_list() {
        super("get_appointment_staff_list");
    }
}
