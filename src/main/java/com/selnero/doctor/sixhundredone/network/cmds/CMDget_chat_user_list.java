/*
 * A Cmd for action get_chat_user_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDget_chat_user_list extends Cmd {
    public CMDget_chat_user_list() {
        super("get_chat_user_list");
    }
}
