package com.facebook.android;

/**
 * Stand-in for the Facebook SDK's server error; Facebook's servers can't be had here.
 */
public class FacebookError extends RuntimeException {
}
