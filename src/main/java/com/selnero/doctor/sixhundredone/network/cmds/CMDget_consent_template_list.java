/*
 * A Cmd for action get_consent_template_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDget_consent_template_list extends Cmd {
    public CMDget_consent_template_list() {
        super("get_consent_template_list");
    }
}
