package com.brataren.fanyiruanjian.entity.params;

import android.content.Context;

/**
 * The logout request: the account id and token to end.
 */
public class LoginOutParams extends InfoParams {

    public LoginOutParams(Context context) {
        super(context);
    }
}
