/*
 * A Cmd for action delete_consent_template; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDdelete_consent_template extends Cmd {
    public CMDdelete_consent_template() {
        super("delete_consent_template");
    }
}
