package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AdMob SDK's ad request (no ad server can be had here): it only keeps the
 * test devices it is given.
 */
public class AdRequest {
	private final Set<String> mTestDevices = new HashSet<String>();

	public void addTestDevice(String testDevice) {
		mTestDevices.add(testDevice);
	}
}
