/*
 * Stand-in for Fast Android Networking's RxJava 2 part: starts requests. post(url) builds a form
 * POST (see Rx2ANRequest).
 */
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}
