/*
 * A Cmd for action appointment_update_current_token; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDappointment_update_current_token extends Cmd {
    public CMDappointment_update_current_token() {
        super("appointment_update_current_token");
    }
}
