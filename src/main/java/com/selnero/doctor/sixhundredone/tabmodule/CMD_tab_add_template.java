/*
 * A Cmd for action tab_add_template; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

public class CMD_tab_add_template extends Cmd {
    public CMD_tab_add_template() {
        super("tab_add_template");
    }
}
