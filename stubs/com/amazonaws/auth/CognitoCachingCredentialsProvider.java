// Stand-in for the AWS Cognito sign-in service (not reachable here): it only carries the pool and
// region that the app names; the S3 stand-in needs no credentials.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {
    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }
}
