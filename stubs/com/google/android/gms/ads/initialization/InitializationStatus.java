// Stand-in for the ad service (not served here): the state after initialisation.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
