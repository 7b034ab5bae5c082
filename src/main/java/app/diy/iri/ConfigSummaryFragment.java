/*
 * Shows the DIY configuration summary as a RecyclerView list of the presenter's summary items,
 * with three ways out: Next, Edit (the previous button, shown only for the HoneyBadger variant)
 * and cancel. Next, Edit and onDIYCanceled each first record the chosen call-to-action through
 * saveSummaryState, which runs at most once while DiyScreenState.cta is true. Next and Edit also
 * report a changed-configuration event built from buildTaggingLabels when configChanged is set.
 * Next closes the change session through WifiDelegate; both close-session callbacks then run
 * onSetValueResponseSuccess, which marks the stats completed and moves to the next step. Edit sets
 * configChanged, saves the current labels as the old configuration and jumps to the flow's edit
 * step.
 */
package app.diy.iri;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.ConfigSummaryAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.analytics5.ConfigurationCard;
import app.analytics5.ChangedConfigurationEvent;

import app.diy.model.FeedbackQuestion;
import app.diy.model2.DiyScreenState;
import app.ixvatec.IriStatKey;
import app.ixvatec.IriStatValue;
import app.ixvatec.IriConfigStepStats;
import app.diy3.ConfigCallbacks;
import app.diy3.IriConfigPresenter;
import app.diy3.IriFlowLogic;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.network.WifiDelegate;
import app.ui.progress.ProgressDialogs;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;

import config.OperationStatus2;

import java.util.ArrayList;

import logging.Logger2;

/**
 * Fragment to show DIY configuration summary
 */
public class ConfigSummaryFragment extends DiyStepFragment implements ConfigCallbacks
{

    @Override
    public void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        ((DiyBaseActivity) getActivity()).initBaseUI( true );
    }

    @Override
    public View onCreateView( LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState )
    {

        ((DiyBaseActivity) getActivity()).setActionBarTitle( getString( R.string.iri_action_bar_title ) );

        View view = layoutinflater.inflate( R.layout.diy_recycler_layout, viewgroup, false );
        final RecyclerView list = (RecyclerView) view.findViewById( R.id.diy_naming_list );
        list.setVisibility( View.VISIBLE );

        final String title  = getString( R.string.iri_configuration_summary_title );
        final String desc  = getString( R.string.iri_configuration_summary_desc );
        HeaderProperties headerProperties = new HeaderProperties( title, desc, false );
        setHeaderProperties( headerProperties );
        final String header = Logger2.getAppResources().getString( R.string.iri_configuration_summary_title );
        Logger2.info( "[DIYREG-Configure]", "Screen -> Configuration summary" );

        // The same presenter list is read again in buildTaggingLabels, so the rows on screen and
        // the analytics labels follow one order.
        final ArrayList<FeedbackQuestion> feedbackQuestionArrayList = ((IriConfigPresenter) mViewLogic).getSummaryItems();

        final ConfigSummaryAdapter adapter = new ConfigSummaryAdapter( feedbackQuestionArrayList );

        final RecyclerView.LayoutManager manager = new LinearLayoutManager( getActivity() );
        list.setLayoutManager( manager );
        list.setAdapter( adapter );

        updateActivityUI();

        ( (IriConfigPresenter) mViewLogic ).view = this;
        ( (IriConfigPresenter) mViewLogic ).openOrTouchSession();

        return view;
    }

    /**
     * Returns the text to be displayed on the previous button.
     *
     * @return The text resource id to be displayed on the previous button
     */
    @Override
    public int getPreviousButtonTextResId()
    {
        // Only the HoneyBadger variant gets a visible previous button labelled with the edit
        // schedule title; other variants hide it and keep the parent's label.
        if( SetupState.INSTANCE.variant == StatVariant.HoneyBadger )
        {
            return R.string.edit_schedule_title;
        }
        else
        {
            return super.getPreviousButtonTextResId();
        }
    }

    /**
     * Controls the visibility of Previous Button.
     *
     * @return View.GONE or View.VISIBLE (default)
     */
    @Override
    public int getPreviousButtonVisibility()
    {
        if( SetupState.INSTANCE.variant == StatVariant.HoneyBadger )
        {
            return View.VISIBLE;
        }
        else
        {
            return View.GONE;
        }
    }

    /**
     * Controls the visibility of Next Button. The text to be
     * displayed on next button is also set.
     * Default is View.VISIBLE
     *
     * @return View.INVISIBLE or View.GONE or View.VISIBLE
     */
    @Override
    public int getNextButtonVisibility()
    {
        return View.VISIBLE;
    }

    /**
     * Return whether to show the Back button in the action bar.
     *
     * @return boolean true to show the back button; false to hide it.
     */
    @Override
    public boolean showBackButton()
    {
        // With the action-bar back hidden and onBackPressed returning true, this step can be left
        // only through Next, Edit or cancel.
        return false;
    }

    @Override
    public boolean getCancelButtonVisibility()
    {
        return true;
    }

    @Override
    public void onCancelButtonClicked()
    {
        Logger2.info( "[DIYREG-Configure]", "Action -> onCancelButtonClicked" );

        // Only logs before the parent's cancel handling.
        super.onCancelButtonClicked();
    }

    @Override
    public void onDIYCanceled()
    {

        Logger2.warn( "[DIYREG-Configure]", "Action -> canceling DIY and navigate to Install Flow" );

        String dialogTitle = getString( R.string.dialog_canceling_diy );
        ProgressDialogs.show( getContext(), dialogTitle, true );
        // The CANCEL card is recorded only if no call-to-action has been recorded yet in this
        // visit.
        saveSummaryState( CommonResponse.CANCEL.toString() );

        String screenType = OnboardingScreen.ISU_CONFIG.toString();
        CancelledDiyEvent.getInstance().submitScreenType( screenType );

        ( (IriConfigPresenter) mViewLogic ).closeSession();

        IriConfigStepStats stats = IriConfigStepStats.getInstance();
        stats.tags.put( IriStatKey.IRI_CONFIGURATION_COMPLETE, IriStatValue.CANCELED.toString() );
        // The stats run ends as canceled here, while the session close is still pending.
        stats.stop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ( (IriConfigPresenter) mViewLogic ).stopHeartbeat();
        ( (IriConfigPresenter) mViewLogic ).view = null;
    }

    @Override
    public boolean onBackPressed()
    {
        return true;
    }

    /**
     * Method to be invoked if next button is clicked by user.
     */
    @Override
    public boolean onNextButtonClicked()
    {
        // The summary card is recorded before configChanged is checked, so it carries the labels
        // as they stand at this moment.
        saveSummaryState( CommonResponse.NEXT.toString() );
        DiyScreenState state = DiyScreenState.INSTANCE;
        // configChanged is set by the Edit path, so after an edit round trip the first Next
        // reports the new configuration once and clears the flag.
        if( state.configChanged )
        {
            state.configChanged = false;
            ChangedConfigurationEvent event = ChangedConfigurationEvent.INSTANCE;
            event.setNewConfig( buildTaggingLabels() );
            event.setDeviceProperties();
            event.trackEventWithProperties( event.userProperties );
        }
        // cta is cleared only here, so the next visit to the summary can record a call-to-action
        // again.
        state.cta = false;
        Logger2.info( "[DIYREG-Configure]", "Action -> " + Logger2.getAppResources().getString( getNextButtonTextResId() ) );
        String dialogTitle = getString( R.string.dialog_saving_iri_values );
        ProgressDialogs.show( getContext(), dialogTitle, true );
        IriConfigPresenter presentation = ((IriConfigPresenter) mViewLogic);
        Logger2.info( "[DIYREG-Configure]", "initiate Close Iri Session" );
        // Set on the presenter before its heartbeat stops and the close request is sent with the
        // presenter and the stored change session id.
        presentation.needsValueSend = true;
        presentation.stopHeartbeat();
        Logger2.info( "[DIYREG-Configure]", "send Close Change Session" );
        new WifiDelegate().closeChangeSession( presentation, state.changeSessionId, false );
        // Marked completed as soon as the close request is sent, before any response arrives.
        state.sessionInfo = OperationStatus2.COMPLETED;
        // Navigation waits for the close-session callbacks, which both go on to
        // onSetValueResponseSuccess.
        return false;
    }

    @Override
    public boolean onPreviousButtonClicked()
    {

        // Logs the label the previous button currently shows, which is the edit schedule title on
        // the HoneyBadger variant.
        Logger2.info( "[DIYREG-Configure]", "Action -> " + Logger2.getAppResources().getString( getPreviousButtonTextResId() ) );

        String navigateToModesString = Logger2.getAppResources().getString( R.string.edit_schedule_title );

        // Recorded as EDIT unless a call-to-action was already recorded during this visit.
        saveSummaryState( CommonResponse.EDIT.toString() );

        DiyScreenState state = DiyScreenState.INSTANCE;
        if( state.configChanged )
        {
            state.configChanged = false;
            ChangedConfigurationEvent event = ChangedConfigurationEvent.INSTANCE;
            event.setNewConfig( buildTaggingLabels() );
            event.setDeviceProperties();
            event.trackEventWithProperties( event.userProperties );
        }
        // Set after any pending change report, marking that an edit is in progress; the labels
        // saved next become the old configuration that a later report is compared against.
        state.configChanged = true;

        ChangedConfigurationEvent.INSTANCE.setOldConfig( buildTaggingLabels() );

        // The edit step comes from the parent flow logic, which must be an IriFlowLogic or the
        // cast fails.
        DiyBaseLogic editStep = ((IriFlowLogic) mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).getEditStep();
        state.editRequested = true;

        // Editing is reached by moving forward to that step rather than through
        // navigateToPrevious.
        super.navigateToNext( editStep );


        return false;


    }

    @Override
    public void onOpenSessionResponseSuccess()
    {

    }

    @Override
    public void onOpenSessionResponseError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> Open Session Response Error" );
        showCommunicationError();
    }

    @Override
    public void onCancelSessionResponseSuccess()
    {
        Logger2.info( "[DIYREG-Configure]", "Callback -> cancel session Response success" );
        ProgressDialogs.dismiss();
        // Cancel success and cancel error both dismiss the dialog and finish cancelling in the
        // parent.
        super.onDIYCanceled();

    }

    @Override
    public void onCancelSessionResponseError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> cancel session Response Error" );
        ProgressDialogs.dismiss();
        super.onDIYCanceled();
    }

    @Override
    public void onConfigResponseError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> Open Config Response Error" );
        showCommunicationError();
    }

    @Override
    public void onConfigResponseSuccess()
    {

    }

    @Override
    public void onSetValueResponseSuccess()
    {
        Logger2.info( "[DIYREG-Configure]", "Callback -> set Value Response success" );
        ProgressDialogs.dismiss();
        IriConfigStepStats stats = IriConfigStepStats.getInstance();
        stats.tags.put( IriStatKey.IRI_CONFIGURATION_COMPLETE, IriStatValue.COMPLETED.toString() );
        // Stats are marked completed only on this path; a communication error marks them failed
        // instead.
        stats.stop();
        super.navigateToNext();

    }

    @Override
    public void onSetValueResponseSuccessEmpty()
    {

    }

    @Override
    public void onSetValueResponseError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> set Value Response Error" );
        showCommunicationError();
    }

    @Override
    public void onCloseSessionResponseSuccess()
    {

        Logger2.info( "[DIYREG-Configure]", "Callback -> close session Response success" );
        // A successful close completes the step through the same path as a set-value success.
        onSetValueResponseSuccess();

    }

    @Override
    public void onCloseSessionResponseError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> close session Response Error" );
        // A close error also completes the step through the set-value success path, so the stats
        // end as completed either way.
        onSetValueResponseSuccess();
    }

    /**
     * Method responsible for displaying communication errors
     */
    public void showCommunicationError()
    {
        // The dialog is dismissed first, so the toast is not hidden behind it and the user can try
        // the action again.
        ProgressDialogs.dismiss();
        Logger2.warn( "[DIYREG-Configure]", "Callback -> device Communication Error" );

        final String user_error_message = getString( R.string.iri_communication_error );
        IriConfigStepStats.getInstance().failIriConfig();

        Toast.makeText( getActivity(), getString( R.string.iri_communication_error ), Toast.LENGTH_SHORT ).show();
    }


    /**
     * Save the state of the configuration summary so we can tag analytics
     * @param cta - name of the EDIT, NEXT, or CANCEL CTA.
     */
    public void saveSummaryState( final String cta )
    {
        // Runs its body only while cta is false, then sets it, so only the first call-to-action in
        // a visit is recorded.
        DiyScreenState state = DiyScreenState.INSTANCE;
        if( !state.cta )
        {

            state.cta = true;

            // The configuration card is filled with the current labels, the call-to-action name
            // and the device properties before it is tracked.
            ConfigurationCard.INSTANCE.setCurrentConfig( buildTaggingLabels() );
            ConfigurationCard.INSTANCE.setCta( cta );
            ConfigurationCard.INSTANCE.setDeviceProperties();
            ConfigurationCard.INSTANCE.trackEventWithProperties( ConfigurationCard.INSTANCE.userProperties );
        }

    }


    /**
     * Build up the array of analytics tagging labels for the summary attributes
     * @return - the ArrayList created for the tagging labels
     */
    public ArrayList buildTaggingLabels()
    {
        Resources resources = Logger2.getAppResources();
        ArrayList<FeedbackQuestion> feedbackquestionlist = ((IriConfigPresenter) mViewLogic).getSummaryItems();
        ArrayList<String> taglabels = new ArrayList<String>();

        // One label per summary item, in list order; an empty summary gives an empty list. Each
        // item's tagging string resource is resolved through Logger2's resources.
        for( int i = 0; i < feedbackquestionlist.size(); ++i )
        {
            taglabels.add( resources.getString( feedbackquestionlist.get( i ).getTaggingStringResId() ) );
        }
        return taglabels;
    }

    @Override
    public boolean onInfoButtonClicked()
    {
        Logger2.info( "[DIYREG-Configure]", "Action -> Info Button Clicked" );
        // Same help lookup as the away-settings step: the offline URL resource plus the
        // presenter's help URL.
        getOfflineHelpContent( R.string.diy_offline_info_url, ((IriConfigPresenter) mViewLogic).getHelpContentUrl() );
        return false;

    }

}
