/*
 * Stand-in for Google sign-in's Auth entry point (play-services-auth): no account picker. The
 * sign-in Intent is a plain Intent with action {@code com.google.android.gms.auth.GOOGLE_SIGN_IN};
 * the result is read from the extras of the Intent a test hands back: none (null Intent) means
 * cancelled (12501), an int extra GoogleSignInResult.EXTRA_STATUS_CODE means that failure, anything
 * else is a success built from the GoogleSignInAccount.EXTRA_ String extras.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final GoogleSignInApi GoogleSignInApi = new StandInSignInApi();

    private Auth() {
    }

    private static final class StandInSignInApi implements GoogleSignInApi {

        private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
        private static final int SIGN_IN_CANCELLED = 12501;

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
            }
            if (data.hasExtra(GoogleSignInResult.EXTRA_STATUS_CODE)) {
                int code = data.getIntExtra(GoogleSignInResult.EXTRA_STATUS_CODE, CommonStatusCodes.ERROR);
                return new GoogleSignInResult(null, new Status(code));
            }
            String photoUrl = data.getStringExtra(GoogleSignInAccount.EXTRA_PHOTO_URL);
            GoogleSignInAccount account = new GoogleSignInAccount(
                    data.getStringExtra(GoogleSignInAccount.EXTRA_ID),
                    data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL),
                    data.getStringExtra(GoogleSignInAccount.EXTRA_GIVEN_NAME),
                    data.getStringExtra(GoogleSignInAccount.EXTRA_FAMILY_NAME),
                    photoUrl != null ? Uri.parse(photoUrl) : null);
            return new GoogleSignInResult(account, new Status(CommonStatusCodes.SUCCESS));
        }

        @Override
        public void signOut(GoogleApiClient client) {
        }
    }
}
