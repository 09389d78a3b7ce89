/*
 * A Cmd for action get_conference_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDget_conference_list extends Cmd {
    public CMDget_conference_list() {
        super("get_conference_list");
    }
}
