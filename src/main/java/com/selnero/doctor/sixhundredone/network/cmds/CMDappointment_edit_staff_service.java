/*
 * A Cmd for action appointment_edit_staff_service; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDappointment_edit_staff_service extends Cmd {
    public CMDappointment_edit_staff_service() {
        super("appointment_edit_staff_service");
    }
}
