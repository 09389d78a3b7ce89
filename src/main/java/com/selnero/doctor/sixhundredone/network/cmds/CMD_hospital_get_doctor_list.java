/*
 * A Cmd for action hospital_get_doctor_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_hospital_get_doctor_list extends Cmd {
    public CMD_hospital_get_doctor_list() {
        super("hospital_get_doctor_list");
    }
}
