/*
 * A Cmd for action get_appointment_staff_services; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDGetAppointmentStaffService extends Cmd {
    public CMDGetAppointmentStaffService() {
        super("get_appointment_staff_services");
    }
}
