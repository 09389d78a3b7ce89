/*
 * A Cmd for action add_appointment_category_to_service; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDAddAppointmentCategoryToService extends Cmd {
    public CMDAddAppointmentCategoryToService() {
        super("add_appointment_category_to_service");
    }
}
