// Stand-in for the ad service's request (stubs/, see README): it carries nothing, as no ad is fetched.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
