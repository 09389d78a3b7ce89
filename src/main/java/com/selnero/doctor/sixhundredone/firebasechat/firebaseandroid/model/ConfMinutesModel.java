/*
 * An empty class: it declares no fields or methods and holds no data.
 */
package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model;

public class ConfMinutesModel {
}
