/*
 * Holds one list of GraphModel entries under graph_list; it is null until set and empty only if an
 * empty list is passed in.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseGraphList {
    private ArrayList<GraphModel> graph_list;

    public ArrayList<GraphModel> getGraph_list() {
        return graph_list;
    }

    public void setGraph_list(ArrayList<GraphModel> graph_list) {
        this.graph_list = graph_list;
    }
}
