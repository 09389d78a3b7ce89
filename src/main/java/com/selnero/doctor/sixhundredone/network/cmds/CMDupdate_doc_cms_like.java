/*
 * A Cmd for action update_doc_cms_like; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDupdate_doc_cms_like extends Cmd {
    public CMDupdate_doc_cms_like() {
        super("update_doc_cms_like");
    }
}
