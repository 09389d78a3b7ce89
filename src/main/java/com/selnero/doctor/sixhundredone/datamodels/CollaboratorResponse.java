/*
 * Wraps a list of CollaboratorList records. The getter hands back the same list object, which
 * stays null until the setter runs.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class CollaboratorResponse {
    private ArrayList<CollaboratorList> collaborator;

    public ArrayList<CollaboratorList> getCollaborator() {
        return collaborator;
    }

    public void setCollaborator(ArrayList<CollaboratorList> collaborator) {
        this.collaborator = collaborator;
    }
}
