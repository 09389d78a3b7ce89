/*
 * A Cmd for action tab_manage_step_tag; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

public class CMD_tab_manage_step_tag extends Cmd {
    public CMD_tab_manage_step_tag() {
        super("tab_manage_step_tag");
    }
}
