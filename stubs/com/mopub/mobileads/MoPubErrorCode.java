package com.mopub.mobileads;

/**
 * Stand-in for the MoPub ad SDK's error codes: the one reason an ad fails to load here.
 */
public enum MoPubErrorCode {
    NO_FILL
}
