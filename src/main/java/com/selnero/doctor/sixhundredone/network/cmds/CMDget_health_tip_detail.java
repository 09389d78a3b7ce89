/*
 * A Cmd for action get_health_tip_detail; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDget_health_tip_detail extends Cmd {
    public CMDget_health_tip_detail() {
        super("get_health_tip_detail");
    }
}
