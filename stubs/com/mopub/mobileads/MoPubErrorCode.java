/*
 * Stand-in for MoPub's MoPubErrorCode (the MoPub ads SDK is not served here): why an ad did not
 * load.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * MoPub defines many codes; only NO_FILL here.
     */
    NO_FILL
}
