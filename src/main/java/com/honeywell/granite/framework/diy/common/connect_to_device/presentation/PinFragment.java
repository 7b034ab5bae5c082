/*
 * Runs the setup-flow screen that collects a four-digit PIN across four single-character boxes and
 * sends it through a CommonPinViewLogic. initUI gives every box a PinTextWatcher, gives boxes two
 * to four a shared PinDeleteListener, and builds mEditTextList in box order, which both helpers
 * index into. Once all boxes are filled, pinCompletionCheck joins them, shows progress and sends
 * the PIN. The view logic answers through PinListener callbacks, which clear the boxes for a
 * retry, advance, or on socket trouble jump to the install section.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.presentation;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.CommonPinViewLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.PinEditText;

import java.util.ArrayList;

import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;
import app.ui.progress.ProgressDialogs;
import app.errors2.ConnectionFailureReason;
import app.setup3.PinListener;
import app.ui.widget.DeleteKeyListener;

import events.EventBus;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

import support.Preconditions;

import logging.Logger2;

/**
 * Fragment Class To Enter PIN
 */
public class PinFragment extends DiyStepFragment implements PinListener {
    private static final String TAG = "DiyCommonPinFragment";
    private PinEditText mPin1EditText;
    private PinEditText mPin2EditText;
    private PinEditText mPin3EditText;
    private PinEditText mPin4EditText;
    private String mPin;
    private LinearLayout mPinBoxLayout;
    private ImageView mPinDescImgView;
    /**
     * Boxes in order, pin1 to pin4. PinTextWatcher and PinDeleteListener find a box's neighbours
     * by its index here, so the order must match the on-screen order.
     */
    ArrayList<EditText> mEditTextList;
    /**
     * A single instance is shared by boxes two to four; it looks up the sending box by identity in
     * mEditTextList.
     */
    private final DeleteKeyListener mDeletePressedListener = new PinDeleteListener(this);

    private void initUI(View view) {
        mPinBoxLayout = view.findViewById(R.id.pin_box_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getPinEntryTopMargin();
        mPinBoxLayout.setLayoutParams(layoutParams);
        mPinDescImgView = view.findViewById(R.id.img_pin_verification_desc);
        int imageResource = getPinDescImageResource();
        // -1 means no image, which is the base default, so the image is hidden. Any other value is
        // shown as a drawable.
        if (imageResource == -1) {
            mPinDescImgView.setVisibility(View.GONE);
        } else {
            mPinDescImgView.setVisibility(View.VISIBLE);
            mPinDescImgView.setImageResource(imageResource);
        }
        HeaderLayout rootLayout = view.findViewById(R.id.connect_device_header);
        rootLayout.enableHeaderView(true, true, false);
        LyricTextView descTextView = view.findViewById(R.id.header_view_description);
        LyricTextView titleTextView = view.findViewById(R.id.header_view_subtitle);
        titleTextView.setText(getHeaderSubtitleText());
        descTextView.setText(getHeaderDescText());
        descTextView.setVisibility(getDescVisibility());
        mPin1EditText = view.findViewById(R.id.pin1);
        mPin2EditText = view.findViewById(R.id.pin2);
        mPin3EditText = view.findViewById(R.id.pin3);
        mPin4EditText = view.findViewById(R.id.pin4);
        // Every box gets a watcher, so typing or clearing any box runs the focus-advance and
        // completion check.
        mPin1EditText.addTextChangedListener(new PinTextWatcher(this, mPin1EditText));
        mPin2EditText.addTextChangedListener(new PinTextWatcher(this, mPin2EditText));
        mPin3EditText.addTextChangedListener(new PinTextWatcher(this, mPin3EditText));
        mPin4EditText.addTextChangedListener(new PinTextWatcher(this, mPin4EditText));
        // Box one has no delete listener because there is no previous box to step back to.
        mPin2EditText.setOnDeletePressedListener(mDeletePressedListener);
        mPin3EditText.setOnDeletePressedListener(mDeletePressedListener);
        mPin4EditText.setOnDeletePressedListener(mDeletePressedListener);
        mEditTextList = new ArrayList<>();
        mEditTextList.add(mPin1EditText);
        mEditTextList.add(mPin2EditText);
        mEditTextList.add(mPin3EditText);
        mEditTextList.add(mPin4EditText);
        // Give 1st Edit Text the focus
        mPin1EditText.requestFocus();
        Preconditions.showKeyboard(getActivity(), mPin1EditText);
        Logger2.info("[DIYREG-PIN-AUTH]", "Screen -> Thermostat Security, Please enter the 4-digit PIN shown on the thermostat.");
        getHeaderSubtitleText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_pin_screen, container, false);
        ((BaseActivity) getActivity()).setActionBarTitle(getToolbarTittle());
        // initUI runs before the callback is registered, so callbacks such as onInvalidPin always
        // find the boxes assigned.
        initUI(view);
        ((CommonPinViewLogic) mViewLogic).setPinCallback(this);
        return view;
    }

    @Override
    public void onPause() {
        // Hides the keyboard so that it does not stay open over whatever screen comes next.
        EventBus.instance.post((new LifecycleEvent(LifecycleState.RESUMED)));
        Preconditions.hideKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        EventBus.instance.post((new LifecycleEvent(LifecycleState.PAUSED)));
        super.onResume();
        // Focuses the first empty box among boxes one to three, or else box four. For example,
        // boxes holding "1", "2", "" and "" give focus to box three.
        if(mPin1EditText.getEditableText().length()==0)
        {
            mPin1EditText.requestFocus();
            Preconditions.showKeyboard(getActivity(), mPin1EditText);
        }
        else if(mPin2EditText.getEditableText().length()==0)
        {
            mPin2EditText.requestFocus();
            Preconditions.showKeyboard(getActivity(), mPin2EditText);        }
        else if(mPin3EditText.getEditableText().length()==0)
        {
            mPin3EditText.requestFocus();
            Preconditions.showKeyboard(getActivity(), mPin3EditText);        }
        else {
            mPin4EditText.requestFocus();
            Preconditions.showKeyboard(getActivity(), mPin4EditText);        }

    }
    /**
     * These getters give the base defaults: a hidden description, no header texts and no
     * description image. Subclasses override them.
     */
    public int getDescVisibility() {
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    public String getHeaderDescText() {
        return null;
    }

    public String getHeaderSubtitleText() {
        return null;
    }

    public int getPinEntryTopMargin() {
        // Read in initUI as the top margin of the PIN box row.
        return getResources().getDimensionPixelSize(R.dimen.diy_pin_entry_top_margin);
    }

    public int getPinDescImageResource() {
        // -1 is the sentinel that initUI treats as no image.
        return -1;
    }


    public String getToolbarTittle() {
        return getString(R.string.diy_Thermostat_security_device_title);
    }

    @Override
    public boolean onBackPressed() {
        Logger2.info("[DIYREG-PIN-AUTH]", "Action -> Back");
        Preconditions.hideKeyboard(getActivity());
        return super.onBackPressed();
    }

    public void dismissProgressbar() {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onInvalidPin() {
        // Clearing each box fires its watcher with empty text, which neither moves focus nor
        // passes the completion check. Focus then returns to box one.
        Logger2.info("[DIYREG-PIN-AUTH]", "Callback -> Invalid PIN, Show keyboard to re-enter PIN");
        dismissProgressbar();
        mPin1EditText.setText("");
        mPin2EditText.setText("");
        mPin3EditText.setText("");
        mPin4EditText.setText("");
        mPin1EditText.requestFocus();
        Preconditions.showKeyboard(getActivity(), mPin1EditText);
    }

    @Override
    public void onValidPin() {
        Logger2.info("[DIYREG-PIN-AUTH]", "Callback -> Auto Next, PIN validation successful");
        dismissProgressbar();
        tagLocalyticsSuccessEvent();
        ((CommonPinViewLogic) mViewLogic).setPinCallback(null);
        navigateToNext();
    }

    public void tagLocalyticsSuccessEvent() {
    }

    @Override
    public void onPinValidityConnectionClosed() {
        ((CommonPinViewLogic) mViewLogic).setPinCallback(null);
        dismissProgressbar();
    }

    @Override
    public void onSocketConnectionFailed() {
        // Does not dismiss progress itself; socketErrorDialog does.
        socketErrorDialog();
    }

    @Override
    public void onSocketError() {
        dismissProgressbar();
        socketErrorDialog();
    }

    /**
     * Shows no dialog. It records SocketConnectionFailed in the shared setup state and navigates
     * to the view logic that the parent flow returns for a section built with FlowStep.Install's
     * name as both its second and third arguments.
     */
    public void socketErrorDialog() {
        Logger2.error("[DIYREG-PIN-AUTH]", "Callback -> Socket error, navigate to Install Flow");
        dismissProgressbar();
        DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
        navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(new DiySection(null, FlowStep.Install.name(), FlowStep.Install.name())));
    }

    @Override
    public void onConfigInitializationSuccess() {
        Logger2.info("[DIYREG-PIN-AUTH]", "Callback -> Auto Next, config initialization successful");
        dismissProgressbar();
        navigateToNext();
    }

    /**
     * Checks boxes two to four only; box one is checked in pinCompletionCheck.
     */
    private boolean isPinEditTextNotEmpty() {
        return !(mPin2EditText.getText().toString().isEmpty() || mPin3EditText.getText().toString().isEmpty() || mPin4EditText.getText().toString().isEmpty());
    }

    final void pinCompletionCheck(Editable s) {
        // s is the box that just changed. Submission needs it and all four boxes to be non-empty,
        // so typing the last digit while the other three are filled sends the PIN.
        if (!s.toString().isEmpty() && !mPin1EditText.getText().toString().isEmpty() && isPinEditTextNotEmpty()) {
            Preconditions.hideKeyboard(getActivity());
            // The leading "" makes this string concatenation of the four Editables; boxes holding
            // 1, 2, 3 and 4 give "1234".
            mPin = "" + mPin1EditText.getText() + mPin2EditText.getText() + mPin3EditText.getText() + mPin4EditText.getText();
            String loadingText = getString(R.string.str_loading);
            ProgressDialogs.show(getContext(), loadingText, true);
            ((CommonPinViewLogic) mViewLogic).sendPinData(mPin);
            // PIN_SENT is tracked right after the PIN is handed to the view logic, before any
            // validation reply.
            DeviceSetupTracker.getInstance().trackSetupEnd(SetupStepValue.PIN_SENT.toString());
        }
    }
}
