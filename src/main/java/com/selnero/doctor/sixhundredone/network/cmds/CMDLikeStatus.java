/*
 * Sets the action name to add_message_action; the body starts as an empty object.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDLikeStatus extends Cmd {
    public CMDLikeStatus() {
        super("add_message_action");
    }
}
