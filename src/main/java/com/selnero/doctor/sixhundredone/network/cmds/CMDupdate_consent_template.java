/*
 * A Cmd for action update_consent_template; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDupdate_consent_template extends Cmd {
    public CMDupdate_consent_template() {
        super("update_consent_template");
    }
}
