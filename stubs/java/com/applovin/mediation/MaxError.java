// Stand-in for the AppLovin MAX SDK, written from the project's calls.
package com.applovin.mediation;

public interface MaxError {
}
