/*
 * A Cmd for action get_graph_list; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDget_graph_list extends Cmd {
    public CMDget_graph_list() {
        super("get_graph_list");
    }
}
