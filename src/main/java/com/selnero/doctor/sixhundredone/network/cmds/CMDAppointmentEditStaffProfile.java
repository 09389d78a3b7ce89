/*
 * A Cmd for action appointment_edit_staff_profile; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDAppointmentEditStaffProfile extends Cmd {
    public CMDAppointmentEditStaffProfile() {
        super("appointment_edit_staff_profile");
    }
}
