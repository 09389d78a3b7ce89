/*
 * A Cmd for action get_doctor_blog_message_detail; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDget_doctor_blog_message_detail extends Cmd {
    public CMDget_doctor_blog_message_detail() {
        super("get_doctor_blog_message_detail");
    }
}
