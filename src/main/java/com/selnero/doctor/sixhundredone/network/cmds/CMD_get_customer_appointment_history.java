/*
 * A Cmd for action get_customer_appointment_history; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_customer_appointment_history extends Cmd {
    public CMD_get_customer_appointment_history() {
        super("get_customer_appointment_history");
    }
}
