/*
 * Shows an install-help step whose footer buttons read no and yes. Its header, image and
 * action-bar title follow ZwaveModel.INSTANCE.flowFlagR: LOCKS gets lock content and every other
 * value gets light content. Next keeps the framework's default handling. Previous is overridden to
 * open a help dialog with install instructions, so it makes no navigation call.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import activitylog.DialogActionCallback;
import app.devicetype.DeviceType3;
import zwave.flow.ZwaveModel;

public class ZWaveInstallHelpFragment extends DiyStepFragment
{
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.zwave_enroll_install_lock_layout, container, false);
        ImageView deviceImage = view.findViewById(R.id.zwave_install_img);
        // The header is set once in onCreateView, while the action-bar title is set again on every
        // onResume.
        if(DeviceType3.LOCKS.equals(ZwaveModel.INSTANCE.flowFlagR))
        {
            setHeaderProperties(new HeaderProperties("", getString(R.string.zwave_install_lock_header), false));
            deviceImage.setImageResource(R.drawable.ic_zwave_lock_help);
        }
        else
        {
            setHeaderProperties(new HeaderProperties("", getString(R.string.zwave_install_light_header), false));
            deviceImage.setImageResource(R.drawable.ic_zwave_light_help);
        }
        return view;
    }

    @Override
    public final int getPreviousButtonTextResId()
    {
        // Previous serves as the no answer, and its click handler opens the help dialog.
        return R.string.dialog_no_button;
    }

    @Override
    public final int getNextButtonTextResId()
    {
        return R.string.das_diy_setup_yes;
    }

    @Override
    public final int getLinkTextViewVisibility()
    {
        // The link row is hidden on this step.
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility()
    {
        return View.VISIBLE;
    }
    @Override
    public final int getNextButtonVisibility()
    {
        return View.VISIBLE;
    }

    @Override
    public final boolean onPreviousButtonClicked()
    {
        // Picks the dialog text by flow type. The method makes no navigation call; it only opens
        // the dialog and returns true.
        if(DeviceType3.LOCKS.equals(ZwaveModel.INSTANCE.flowFlagR))
        {
            showInstallHelpDialog(getString(R.string.zwave_install_locks), getString(R.string.zwave_install_lock_dialog));

        }
        else
        {
            showInstallHelpDialog(getString(R.string.zwave_install_light), getString(R.string.zwave_install_light_desc));

        }
        return true;
    }

    @Override
    public final boolean getCancelButtonVisibility()
    {
        return true;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // The action-bar title needs the host activity, so the update is skipped when there is
        // none.
        if(getActivity() != null)
        {
            if(DeviceType3.LOCKS.equals(ZwaveModel.INSTANCE.flowFlagR))
            {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.zwave_install_locks), "");

            }
            else
            {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.zwave_install_lights), "");

            }
        }

    }

    public final void showInstallHelpDialog(String title, String message)
    {
        // Skipped with no host activity, since showing the dialog needs that activity's fragment
        // manager.
        if (getActivity() != null)
        {
            DialogParams dialogParams = new DialogParams();
            dialogParams.message = message;
            dialogParams.title = title;
            dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);

            MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);

            // Not cancelable, so back presses and outside taps do not close it; button presses go
            // to DialogActionCallback, which is built with this fragment, 28 and the dialog.
            dialog.setCancelable(false);
            dialog.dialogListener = new DialogActionCallback(this, 28, dialog);
            // The tag is "install_lock_help" for both the lock and the light help text.
            dialog.show(getActivity().getSupportFragmentManager(), "install_lock_help", true);
        }
    }
}
