/*
 * A Cmd for action tab_get_category_steps; keys are added with addData before calling getJsonData.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

public class CMD_tab_get_category_steps extends Cmd {
    public CMD_tab_get_category_steps() {
        super("tab_get_category_steps");
    }
}
