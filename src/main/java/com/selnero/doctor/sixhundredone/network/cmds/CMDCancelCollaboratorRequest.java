/*
 * Sets the action name to cancel_collaborator_request; the body starts empty.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDCancelCollaboratorRequest extends Cmd {
    public CMDCancelCollaboratorRequest() {
        super("cancel_collaborator_request");
    }
}
