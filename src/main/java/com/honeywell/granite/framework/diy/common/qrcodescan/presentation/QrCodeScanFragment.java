package com.honeywell.granite.framework.diy.common.qrcodescan.presentation;

import androidx.fragment.app.FragmentActivity;

import app.tasks2.TaskRunnable;

import capture.CaptureResult;

import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * Step that captures a code with the camera. A capture arrives on the capturing thread through
 * handleCodeCaptured; the step then moves on from the main thread (TaskRunnable kind 7, which
 * calls handlePostedTask).
 */
public class QrCodeScanFragment extends DiyStepFragment {

	/** The code this step captured; null until the first capture. */
	public CaptureResult capturedCode;

	/**
	 * Takes the first capture only: later ones, which arrive while the step is already moving on,
	 * are dropped.
	 */
	public static void handleCodeCaptured(QrCodeScanFragment fragment, CaptureResult result) {
		if (fragment.capturedCode != null) {
			return;
		}
		fragment.capturedCode = result;
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new TaskRunnable(7, fragment));
		}
	}

	/**
	 * Runs on the main thread after a capture and advances to the next step.
	 */
	public static void handlePostedTask(QrCodeScanFragment fragment) {
		if (fragment.capturedCode != null && fragment.isAdded()) {
			fragment.advanceToNextStep();
		}
	}
}
