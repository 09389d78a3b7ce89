/*
 * A Cmd for action change_collaborator_role; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDChangeCollaboratorRole extends Cmd {
    public CMDChangeCollaboratorRole() {
        super("change_collaborator_role");
    }
}
