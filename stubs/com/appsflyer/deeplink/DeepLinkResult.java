// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): the outcome of the deep-link lookup.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    private final DeepLink deepLink;
    private final Status status;

    public DeepLinkResult(DeepLink deepLink, Status status) {
        this.deepLink = deepLink;
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public Error getError() {
        return status == Status.ERROR ? Error.UNEXPECTED : null;
    }

    public enum Status {
        FOUND, NOT_FOUND, ERROR
    }

    public enum Error {
        UNEXPECTED
    }
}
