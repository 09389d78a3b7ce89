package com.selnero.doctor.sixhundredone.firebase;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.google.firebase.iid.FirebaseInstanceId;

public class MyInstanceIDListenerService extends InstanceIDListenerService {


    /**
     * Runs when the instance token changes; nothing is stored or sent from here.
     */
    @Override
    public void onTokenRefresh() {


        // Requests the current token; the returned value is not used here.
        FirebaseInstanceId.getInstance().getToken();

    }


}
