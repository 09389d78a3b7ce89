/*
 * A Cmd for action get_my_dues_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDGetMyDuesList extends Cmd {
    public CMDGetMyDuesList() {
        super("get_my_dues_list");
    }
}
