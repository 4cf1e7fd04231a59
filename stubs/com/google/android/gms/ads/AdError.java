// Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: only the members this app calls.
package com.google.android.gms.ads;

public class AdError {
}
