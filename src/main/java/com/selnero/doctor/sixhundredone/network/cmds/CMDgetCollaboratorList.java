/*
 * A Cmd for action get_collaborator_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDgetCollaboratorList extends Cmd {
    public CMDgetCollaboratorList() {
        super("get_collaborator_list");
    }
}
