/*
 * Its action string is add_consent_template, which getCmd returns for requests.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDadd_consert_template extends Cmd {
    public CMDadd_consert_template() {
        super("add_consent_template");
    }
}
