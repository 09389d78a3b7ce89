/*
 * A Cmd for action get_appointment_service_detail; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_appointment_service_detail extends Cmd {
    public CMD_get_appointment_service_detail() {
        super("get_appointment_service_detail");
    }
}
