/*
 * Stand-in for Google sign-in's GoogleSignInResult (play-services-auth): a status plus, on success,
 * the account. EXTRA_STATUS_CODE names the int extra that makes a result Intent a failure.
 * Status is the real class from play-services-basement.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {

    public static final String EXTRA_STATUS_CODE = "statusCode";

    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    /** Null unless the sign-in succeeded. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
