// Stand-in for the short-link service's entry point: the service needs Google Play services and Google's
// link service, neither of which can be had here, so DynamicLink.Builder makes the links itself.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
