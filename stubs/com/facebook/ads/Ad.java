/* Stand-in for the Facebook Audience Network SDK, which is not served: no ad ever loads. */
package com.facebook.ads;

public interface Ad {
}
