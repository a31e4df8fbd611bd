/*
 * Login plug contract: login reports a NewBaseModel wrapping a UserModel through its callback, and
 * logout takes no arguments.
 */
package com.ralnenor.sdk.plug.base;

import android.content.Context;

import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.UserModel;

public abstract class LoginPlug extends PlugBase{
	public abstract void login(Context context, Callable<NewBaseModel<UserModel>> callback, String extra);
	public abstract void logout();
}
