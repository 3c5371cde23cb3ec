/*
 * Stand-in for the ad service's SDK (com.google.ads), which no registry serves: an ad request that
 * only remembers whether it asks for test ads. It fetches nothing.
 */
package com.google.ads;

public class AdRequest {
	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
