/*
 * Declares an empty class, marked Keep so code shrinking leaves it in place.
 */
package com.honeywell.granite.services.model.login;

import androidx.annotation.Keep;

@Keep
public class PostResetPasswordSuccess {
}
