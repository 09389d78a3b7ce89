/*
 * A Cmd for action add_child_growth; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDadd_child_growth extends Cmd {
    public CMDadd_child_growth() {
        super("add_child_growth");
    }
}
