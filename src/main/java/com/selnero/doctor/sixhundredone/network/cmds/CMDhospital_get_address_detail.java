/*
 * A Cmd for action hospital_get_address_detail; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDhospital_get_address_detail extends Cmd {
    public CMDhospital_get_address_detail() {
        super("hospital_get_address_detail");
    }
}
