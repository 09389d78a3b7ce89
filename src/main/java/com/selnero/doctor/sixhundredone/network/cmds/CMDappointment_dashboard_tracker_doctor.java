/*
 * A Cmd for action appointment_dashboard_tracker_doctor; keys are added with addData before
 * sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDappointment_dashboard_tracker_doctor extends Cmd {
    public CMDappointment_dashboard_tracker_doctor() {
        super("appointment_dashboard_tracker_doctor");
    }
}
