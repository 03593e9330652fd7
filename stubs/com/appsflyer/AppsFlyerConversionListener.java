// Stand-in for the AppsFlyer attribution SDK (com.appsflyer): the listener type of init; the app
// passes none.
package com.appsflyer;

public interface AppsFlyerConversionListener
{
}
