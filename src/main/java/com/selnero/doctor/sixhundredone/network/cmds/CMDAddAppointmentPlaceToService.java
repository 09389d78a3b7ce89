/*
 * A Cmd for action add_appointment_place_to_service; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDAddAppointmentPlaceToService extends Cmd {
    public CMDAddAppointmentPlaceToService() {
        super("add_appointment_place_to_service");
    }
}
