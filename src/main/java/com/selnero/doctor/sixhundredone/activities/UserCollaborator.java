package com.selnero.doctor.sixhundredone.activities;

public class UserCollaborator extends PlainActivity {
}
