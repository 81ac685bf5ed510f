// Stand-in for Firebase Remote Config's ConfigUpdate (not served here): the app reads none of its
// members.
package com.google.firebase.remoteconfig;

public abstract class ConfigUpdate {
}
