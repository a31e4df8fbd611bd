/*
 * Shows and dismisses app-wide loading and message dialogs, keeping each in one of four static
 * slots so any caller can close what another opened. Every show method returns early when its
 * activity is null, finishing or destroyed, or when its slot already holds a showing dialog, so
 * repeat calls never stack dialogs in one slot. Each dismiss method closes its slot's dialog only
 * while the owner activity is still alive, then empties the slot either way.
 */
package com.ralnenor.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface.OnCancelListener;
import android.view.Gravity;

import dialog.CustomProgressDialog;

public class DialogHelper {

	/** 下位 */
	public static int bottomGravity = Gravity.BOTTOM;

	/** 上位 */
	public static int topGravity = Gravity.TOP;

	/**
	 * Filled by both showProgressDialog and showTitledProgressDialog, so whichever is showing
	 * blocks the other; emptied by dismissDialogs.
	 */
	public static ProgressDialog progressDialog;

	/**
	 * Shared by showMessageDialogText, showMessageDialog and showCancelableMessageDialog, so only
	 * one of them can be on screen at a time.
	 */
	public static CustomProgressDialog messageDialog;

	/**
	 * Only dismissWaitDialog empties this slot; dismissDialogs leaves it alone.
	 */
	public static CustomProgressDialog waitDialog;

	/**
	 * Only dismissCancelableDialog empties this slot.
	 */
	public static CustomProgressDialog cancelableDialog;

	/**
	 * Closes the progress and message slots only; the wait and cancelable slots need their own
	 * dismiss calls.
	 */
	public static void dismissDialogs() {
		if (progressDialog != null) {
			// dismiss() is skipped once the owner activity is gone, but the reference is still
			// dropped below.
			if (progressDialog.isShowing() && !isActivityGone(progressDialog.getOwnerActivity())) {
				progressDialog.dismiss();
			}
			// Cleared whether or not it was dismissed, so the slot never keeps holding a dialog
			// tied to a dead activity.
			progressDialog = null;
		}
		if (messageDialog != null) {
			if (messageDialog.isShowing() && !isActivityGone(messageDialog.getOwnerActivity())) {
				messageDialog.dismiss();
			}
			messageDialog = null;
		}
	}

	public static void dismissWaitDialog() {
		if (waitDialog != null) {
			if (waitDialog.isShowing() && !isActivityGone(waitDialog.getOwnerActivity())) {
				waitDialog.dismiss();
			}
			waitDialog = null;
		}
	}

	public static void showProgressDialog(Activity activity, int gravity, String message,
			OnCancelListener onCancelListener) {
		if (isActivityGone(activity)) {
			return;
		}

		// A dialog already showing in this slot, from this method or showTitledProgressDialog,
		// wins; the new message and listener are dropped.
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}

		// Looks up the CustomDialog style by name; getIdentifier yields 0 when it is absent, and
		// the dialog then takes the default dialog theme.
		int styleId = ResourceUtil.getResId(activity, "style", "CustomDialog");

		progressDialog = new ProgressDialog(activity, styleId);
		progressDialog.setOwnerActivity(activity);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		// Any Gravity constant works here; bottomGravity and topGravity are ready-made choices.
		progressDialog.getWindow().setGravity(gravity);
		progressDialog.setOnCancelListener(onCancelListener);
		progressDialog.show();
	}

	public static void showMessageDialog(Activity activity) {
		// Uses the shared message slot, so it does nothing while any message dialog is up.
		showMessageDialogText(activity, "");
	}

	public static void showWaitDialog(Activity activity, String message) {
		if (isActivityGone(activity)) {
			return;
		}

		if (waitDialog != null && waitDialog.isShowing()) {
			return;
		}

		waitDialog = new CustomProgressDialog(activity);
		waitDialog.setOwnerActivity(activity);
		waitDialog.setMessage(message);
		// Neither back press nor an outside touch closes it; within this class only
		// dismissWaitDialog does.
		waitDialog.setCancelable(false);
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.show();
	}

	public static void showMessageDialogText(Activity activity, String message) {
		if (isActivityGone(activity)) {
			return;
		}

		if (messageDialog != null && messageDialog.isShowing()) {
			return;
		}

		messageDialog = new CustomProgressDialog(activity);
		messageDialog.setOwnerActivity(activity);
		messageDialog.setMessage(message);
		messageDialog.setCancelable(false);
		messageDialog.setCanceledOnTouchOutside(false);
		messageDialog.show();
	}

	public static void showCancelableMessageDialog(Activity activity, String message,
			OnCancelListener onCancelListener) {
		if (isActivityGone(activity)) {
			return;
		}

		if (messageDialog != null && messageDialog.isShowing()) {
			return;
		}

		messageDialog = new CustomProgressDialog(activity);
		messageDialog.setOwnerActivity(activity);
		messageDialog.setMessage(message);
		// Back press cancels and calls onCancelListener; outside-touch behaviour is left at the
		// dialog's default since none is set here.
		messageDialog.setCancelable(true);
		messageDialog.setOnCancelListener(onCancelListener);
		messageDialog.show();
	}

	public static void showCancelableDialog(Activity activity, String message, OnCancelListener onCancelListener) {
		if (isActivityGone(activity)) {
			return;
		}

		if (cancelableDialog != null && cancelableDialog.isShowing()) {
			return;
		}

		cancelableDialog = new CustomProgressDialog(activity);
		cancelableDialog.setOwnerActivity(activity);
		cancelableDialog.setMessage(message);
		cancelableDialog.setCancelable(true);
		cancelableDialog.setCanceledOnTouchOutside(false);
		cancelableDialog.show();
		cancelableDialog.setOnCancelListener(onCancelListener);
	}

	public static void showTitledProgressDialog(Activity activity, String title, String message,
			OnCancelListener onCancelListener) {
		if (isActivityGone(activity)) {
			return;
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}

		progressDialog = new ProgressDialog(activity);
		progressDialog.setOwnerActivity(activity);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(onCancelListener);
		progressDialog.show();
	}

	/**
	 * True for a null, finishing or destroyed activity; show methods bail out and dismiss methods
	 * skip dismiss() when it returns true.
	 */
	public static boolean isActivityGone(Activity activity) {
		if (null == activity || activity.isFinishing()) {
			return true;
		}

		if (activity.isDestroyed()) {
			return true;
		}

		return false;
	}

	public static void dismissCancelableDialog() {
		if (cancelableDialog != null) {
			if (cancelableDialog.isShowing() && !isActivityGone(cancelableDialog.getOwnerActivity())) {
				cancelableDialog.dismiss();
			}
			cancelableDialog = null;
		}
	}
}
