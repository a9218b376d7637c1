// Stand-in for the ad service's Ad type (stubs/, see README): an ad that the listener is told of.
package com.google.ads;

public interface Ad {
}
