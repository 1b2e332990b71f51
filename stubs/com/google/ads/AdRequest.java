// Stand-in for the ad SDK, which this build cannot have: an ad service with nothing to give, it fetches and shows nothing.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
    }
}
