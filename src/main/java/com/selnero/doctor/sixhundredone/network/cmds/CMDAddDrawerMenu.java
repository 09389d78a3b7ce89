/*
 * Sets the action name to cms_pages; the body starts as an empty object.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

public class CMDAddDrawerMenu extends Cmd {
    public CMDAddDrawerMenu() {
        super("cms_pages");
    }
}
