// Stand-in for AppLovin's SDK configuration (not served): handed to the init callback (the app reads nothing of it).
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {}
}
