/*
 * Its action string is get_messages_static_data, which getCmd returns for requests.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMSGetMessageStaticsData extends Cmd {
    public CMSGetMessageStaticsData() {
        super("get_messages_static_data");
    }
}
