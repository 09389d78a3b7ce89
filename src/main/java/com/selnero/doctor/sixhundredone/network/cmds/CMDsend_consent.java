/*
 * A Cmd for action send_consent; keys are added with addData before sending.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDsend_consent extends Cmd {
    public CMDsend_consent() {
        super("send_consent");
    }
}
