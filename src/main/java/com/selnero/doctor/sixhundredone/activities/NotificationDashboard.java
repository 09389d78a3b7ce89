package com.selnero.doctor.sixhundredone.activities;

public class NotificationDashboard extends PlainActivity {
}
