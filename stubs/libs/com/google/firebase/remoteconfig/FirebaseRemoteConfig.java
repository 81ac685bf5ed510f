// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): no
// server is asked; fetchAndActivate succeeds at once and the values answered are this stand-in's
// defaults below (every screen and flow switched on, OCSP revocation checks on, a 30-minute window
// for the rating prompt after a request starts, the diagnostic logging switched off). Only the
// members the app calls.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private boolean activated = false;

    private FirebaseRemoteConfig() {
        defaults.put("config", """
                {"appVersion": 0, "forcedUpdate": false, "outOfService": false,
                 "menu": {"myCertificates": true, "evveLio": true, "certificateImport": true,
                          "docsSign": true, "alerts": true, "faqs": true, "techService": true,
                          "accessibilityDeclaration": true, "language": true, "dorraRex": true,
                          "logsFile": true},
                 "home": {"requestCertificate": true, "certificatesList": true, "installedList": true},
                 "validationType": {"videocall": true, "appointment": true, "dnie": true},
                 "associateEmail": true, "showDnieFlow": true,
                 "p8IntegritySuccess": false, "p8IntegrityError": false,
                 "p12IntegritySuccess": false, "p12IntegrityError": false,
                 "rausFlowEnabled": true, "ocspEnabled": true,
                 "googleReviewsDnie": true, "googleReviewsSign": true, "googleReviewsImport": true,
                 "googleReviewsTimeInMillis": 1800000,
                 "ratingOnVideoid": {"enabled": true, "maxIdentificationTimeSeconds": 300,
                                     "maxIdentificationAttempts": 3, "maxPaymentTimeSeconds": 300,
                                     "maxApprovalTimeHours": 40}}
                """);
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Succeeds; the result tells, as in the library, whether this call activated new values. */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean first = !activated;
        activated = true;
        return new Task<>(first, null);
    }

    /** The value under key, or "" for a key it has no value for (as the library does). */
    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }
}
