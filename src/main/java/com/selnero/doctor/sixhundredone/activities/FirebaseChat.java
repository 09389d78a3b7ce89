/*
 * Inherits all of PlainActivity: title, a URL extra in the web view, other extras as text.
 */
package com.selnero.doctor.sixhundredone.activities;

public class FirebaseChat extends PlainActivity {
}
