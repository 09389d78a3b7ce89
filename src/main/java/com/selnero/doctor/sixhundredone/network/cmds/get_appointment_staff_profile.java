/*
 * A Cmd for action get_appointment_staff_profile; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class get_appointment_staff_profile extends Cmd {
    public get_appointment_staff_profile() {
        super("get_appointment_staff_profile");
    }
}
