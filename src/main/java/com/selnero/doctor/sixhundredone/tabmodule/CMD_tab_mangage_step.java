/*
 * A Cmd for action tab_mangage_step; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

public class CMD_tab_mangage_step extends Cmd {
    public CMD_tab_mangage_step() {
        super("tab_mangage_step");
    }
}
