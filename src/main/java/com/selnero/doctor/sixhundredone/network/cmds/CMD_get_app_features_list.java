/*
 * A Cmd for action get_app_features_list; keys are added with addData.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMD_get_app_features_list extends Cmd {
    public CMD_get_app_features_list() {
        super("get_app_features_list");
    }
}
