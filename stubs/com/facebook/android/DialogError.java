package com.facebook.android;

/**
 * Stand-in for the Facebook SDK's login dialog error; Facebook's servers can't be had here.
 */
public class DialogError extends Exception {
}
