/*
 * A Cmd for action update_doc_cms_view_count; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDupdate_doc_cms_view_count extends Cmd {
    public CMDupdate_doc_cms_view_count() {
        super("update_doc_cms_view_count");
    }
}
