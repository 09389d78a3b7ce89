/*
 * A Cmd for action send_collaborator_request; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDSendCollaboratorRequest extends Cmd {
    public CMDSendCollaboratorRequest() {
        super("send_collaborator_request");
    }
}
