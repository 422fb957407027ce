/*
 * Stand-in for Firebase's FirebaseInstanceId: the FCM token service can't be reached from here.
 * It keeps the two members the app calls; the token is made once, at random, for this process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
