/*
 * Holds either a step, whose fields the prescription fragment reads from the server's step JSON,
 * or a tag, whose title and YES/NO selection the tag adapter shows and flips; fields that are
 * never set stay null.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import org.json.JSONArray;

/**
 * A prescription step (its title, status, category name and tags as JSON) or one of its tags.
 */
public class TabDataModal {
    private String step_id;
    private String step_title;
    private String step_status;
    private String catg_name;
    /**
     * The step's tags kept as raw JSON; null when the server object has no tags_list array, since
     * optJSONArray returns null then.
     */
    private JSONArray tags_list;
    private String tag_id;
    private String tag_title;
    /**
     * YES or NO, compared ignoring case by the tag adapter, which reads it without a null check.
     */
    private String tag_selected;

    public String getStep_id() {
        return step_id;
    }

    public void setStep_id(String step_id) {
        this.step_id = step_id;
    }

    public String getStep_title() {
        return step_title;
    }

    public void setStep_title(String step_title) {
        this.step_title = step_title;
    }

    public String getStep_status() {
        return step_status;
    }

    public void setStep_status(String step_status) {
        this.step_status = step_status;
    }

    public String getCatg_name() {
        return catg_name;
    }

    public void setCatg_name(String catg_name) {
        this.catg_name = catg_name;
    }

    public JSONArray getTags_list() {
        return tags_list;
    }

    public void setTags_list(JSONArray tags_list) {
        this.tags_list = tags_list;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_title() {
        return tag_title;
    }

    public void setTag_title(String tag_title) {
        this.tag_title = tag_title;
    }

    public String getTag_selected() {
        return tag_selected;
    }

    public void setTag_selected(String tag_selected) {
        this.tag_selected = tag_selected;
    }
}
