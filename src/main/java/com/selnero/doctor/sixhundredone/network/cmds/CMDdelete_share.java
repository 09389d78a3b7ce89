/*
 * A Cmd for action delete_share; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDdelete_share extends Cmd {
    public CMDdelete_share() {
        super("delete_share");
    }
}
