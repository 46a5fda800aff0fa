// Stand-in for Play services' Api (the device has no Play services app): a token naming an API that
// a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
