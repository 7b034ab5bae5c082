/*
 * Builds the ordered set of setup steps for one onboarding flow and reacts to REST callbacks for
 * that same flow. The constructor fixes the flow type, and createTasks picks a branch from it and
 * from the requested FlowType stage. Each step's logic is wrapped in a DiySection tied to the
 * caller's DiyFlowLogic and stored in a fresh KeyedCircularList under an enum constant's name. The
 * callback methods branch on the same flow type: types 0 and 1 start MegaGetController on success
 * or error, while other types record feature support results in AppContext and LocationManager2.
 * Besides the returned list, the code here writes the geofence rule name, AppContext's failure
 * flag and LocationManager2's feature support.
 */
package app.setup.flow2;

import app.context.AppContext;
import app.lyric.util.AppHelper;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.error.HasReadableName;
import app.features.FeatureSupportApiType;
import app.zallator.MegaGetController;
import app.geofence3.GeofenceRuleHolder;
import app.geofence6.GeofenceGuideFlowLogic;
import app.diy.flow6.DiyFlowNavigator;
import app.pairing.QrCodePairingPresenter;
import app.provisioning2.DasWifiConnectPresenter;
import app.provisioning6.CameraPairingController;
import app.sensor.enroll.SensorEnrollFlow;
import app.state4.OnboardingStep;
import app.onboarding2.OnboardingFlowLogic;
import app.pelsarix.PelvoVikDevicesDomain;
import app.fragments.UiFragmentFactory;
import app.setup.flow3.SetupFlowLogic;
import app.logic.ProMonitoringDomain;
import app.deviceflow.AddDeviceFlow;
import app.diy8.DiyDeviceSetupController;
import app.das.naming.DasNamingStep;
import app.diy.onboarding.AlarmSignalFlowLogic;
import diy.onboarding.DiyInstallFlow;
import app.dorvitix.BleWifiDiscovery;

import norvitro.BleFlowLogic;
import cyveto.BleFlowSetup;
import camera.CameraPairingDomain;
import diy3.DiyCameraNameStep;
import diy.uuids.SetupStep;
import diy.wifi.flow.WifiFlowLogic;
import flow.IntroFlowLogic;
import pairing2.PairingViewLogic;
import app.flow4.StepFragmentFactory;
import zwave.ZwaveSetupLogic;
import zwave.flow.ZwaveFlowStep;
import geofence4.GeofenceFlow;
import alexalogic.DalraRexLogic;
import network.ErrorResponse;
import app.features.FeatureFlags;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.featuresupport.response.FeatureSupportResponse;

/**
 * Acts as a RequestCallback, so it can be handed to REST calls; what each callback does depends on
 * flowType.
 */
public final class SetupFlowTasks extends AppHelper implements RequestCallback {

    // 0: DAS, 1: Z-Wave, 2: PelvoVik, any other value: camera
    private final int flowType;

    /**
     * flowType is fixed for the object's life, and every branch in createTasks and the callbacks
     * reads it. Any value besides 0, 1 and 2 builds the camera steps in createTasks, and in the
     * callbacks 2 and those values share the same handling.
     */
    public SetupFlowTasks(int flowType) {

        this.flowType = flowType;
    }

    /**
     * Builds the keyed list of setup steps for this flow type and the given flow stage.
     */
    public KeyedCircularList createTasks(DiyFlowLogic diyFlowLogic, FlowType command, String deviceTypeValue) {
        // Read once up front but dereferenced only in the new-geofence branches, where it supplies
        // the context for the localized rule name; it must be non-null whenever that flag is on.
        final AppContext instance = AppContext.instance;
        // The default label sits before case 0, but Java matches cases by value, so 0 still
        // reaches the final block. Each branch builds and returns its own new list, so lists are
        // never shared between calls.
        switch (this.flowType) {
            case 2:
                KeyedCircularList onboardingSteps = new KeyedCircularList();
                // Stages other than PreLoginFlow and PostLoginFlow return this list empty.
                switch (command) {
                    case PreLoginFlow:
                        // Pre-login holds a single Intro step, using the step name as section
                        // name, section label and key.
                        onboardingSteps.putKeyed(new IntroFlowLogic(
                                new DiySection(diyFlowLogic, OnboardingStep.Intro.name(), OnboardingStep.Intro.name())),
                                OnboardingStep.Intro.name());
                        break;
                    case PostLoginFlow:
                        // Post-login adds the login step and then device selection; the 11 is
                        // passed to StepFragmentFactory along with the section.
                        onboardingSteps.putKeyed(new StepFragmentFactory(
                                new DiySection(diyFlowLogic, OnboardingStep.PelvoVikLogin.name(), OnboardingStep.PelvoVikLogin.name()),
                                11), OnboardingStep.PelvoVikLogin.name());
                        onboardingSteps.putKeyed(new PelvoVikDevicesDomain(
                                new DiySection(diyFlowLogic, OnboardingStep.DeviceSelection.name(), OnboardingStep.DeviceSelection.name())),
                                OnboardingStep.DeviceSelection.name());
                        break;
                    default:
                        break;
                }
                return onboardingSteps;
            case 1:
                KeyedCircularList fusionFlow = new KeyedCircularList();
                switch (command) {
                    case PreLoginFlow:
                        // Only PreLoginFlow yields an entry. The one step is keyed
                        // ZWAVE_ENROLLMENT while its section carries the DasDeviceSelection name,
                        // so anything that finds it by key must use ZWAVE_ENROLLMENT.
                        fusionFlow.putKeyed(new ZwaveSetupLogic(0,
                                new DiySection(diyFlowLogic, ZwaveFlowStep.DasDeviceSelection.name(), ZwaveFlowStep.DasDeviceSelection.name())),
                                ZwaveFlowStep.ZWAVE_ENROLLMENT.name());
                        break;
                    default:
                        break;
                }
                return fusionFlow;
            default:
                KeyedCircularList cameraFlow = new KeyedCircularList();
                // This inner switch has no default, so PreLoginFlow and every stage other than
                // PostLoginFlow return the camera list empty.
                switch (command) {
                    case PreLoginFlow:
                        break;
                    case PostLoginFlow:
                        // Camera post-login steps are added in this sequence: ObreTor, Install,
                        // ConnectToDevice, Provisioning, CloudConnection, then Personalisation.
                        // Keys are the FlowStep names, while some section labels differ from them:
                        // Provisioning's section is labelled "Registration" and CloudConnection's
                        // is labelled "ConnectToWifi".
                        FlowStep cameraName = FlowStep.ObreTor;
                        String cameraNameKey = cameraName.name();
                        DiyCameraNameStep c1MetadataFlowLogic = new DiyCameraNameStep(new DiySection(diyFlowLogic, cameraName.name(), "ObreTor"));
                        cameraFlow.putKeyed(c1MetadataFlowLogic, cameraNameKey);

                        FlowStep cameraInstall = FlowStep.Install;
                        String cameraInstallKey = cameraInstall.name();
                        CameraPairingDomain c1InstallFlowLogic = new CameraPairingDomain(new DiySection(diyFlowLogic, cameraInstall.name(), "Install"));
                        cameraFlow.putKeyed(c1InstallFlowLogic, cameraInstallKey);

                        FlowStep cameraConnectToDevice = FlowStep.ConnectToDevice;
                        String cameraBleKey = cameraConnectToDevice.name();
                        BleFlowLogic c1BleFlowLogic = new BleFlowLogic(new DiySection(diyFlowLogic, cameraConnectToDevice.name(), "ConnectToDevice"));
                        cameraFlow.putKeyed(c1BleFlowLogic, cameraBleKey);

                        FlowStep cameraProvisioning = FlowStep.Provisioning;
                        String cameraProvisioningKey = cameraProvisioning.name();
                        CameraPairingController c1PairingFlowLogic = new CameraPairingController(new DiySection(diyFlowLogic, cameraProvisioning.name(), "Registration"));
                        cameraFlow.putKeyed(c1PairingFlowLogic, cameraProvisioningKey);

                        FlowStep cameraCloudConnection = FlowStep.CloudConnection;
                        String cameraCloudConnectionFlowLogicKey = cameraCloudConnection.name();
                        WifiFlowLogic c1CloudConnectionFlowLogic = new WifiFlowLogic(new DiySection(diyFlowLogic, cameraCloudConnection.name(), "ConnectToWifi"));
                        cameraFlow.putKeyed(c1CloudConnectionFlowLogic, cameraCloudConnectionFlowLogicKey);

                        // Both branches store the step under the same Personalisation key; the
                        // flag only decides which logic class runs it. The new flow first writes
                        // the localized camera string into the shared GeofenceRuleHolder, a side
                        // effect on state outside the returned list.
                        if (FeatureFlags.isNewGeofenceFlowEnabled()) {
                            GeofenceRuleHolder.getInstance().ruleName = instance.getContext().getString(R.string.camera);
                            FlowStep personalisation = FlowStep.Personalisation;
                            String personalisationKey = personalisation.name();
                            OnboardingFlowLogic onboardingFlowLogic = new OnboardingFlowLogic(0, new DiySection(diyFlowLogic, personalisation.name(), "Geofence personalisation"));
                            cameraFlow.putKeyed(onboardingFlowLogic, personalisationKey);
                        } else {
                            FlowStep personalisation = FlowStep.Personalisation;
                            String personalisationKey = personalisation.name();
                            GeofenceGuideFlowLogic personalisationFlowLogic = new GeofenceGuideFlowLogic(new DiySection(diyFlowLogic, personalisation.name(), "Geofence personalisation"));
                            cameraFlow.putKeyed(personalisationFlowLogic, personalisationKey);
                        }
                        break;
                }
                return cameraFlow;
            case 0:
                KeyedCircularList das2QrFlow = new KeyedCircularList();
                // Stages other than PreLoginFlow, PostLoginFlow and PostFirmwareUpgrade leave this
                // list empty.
                switch (command) {
                    case PreLoginFlow: {
                        // Pre-login has one WhatToExpect step, and deviceTypeValue is not read on
                        // this path.
                        SetupStep whatToExpect = SetupStep.WhatToExpect;
                        String whatToExpectKey = whatToExpect.name();
                        DiyDeviceSetupController launchStates = new DiyDeviceSetupController(new DiySection(diyFlowLogic, whatToExpect.name(), whatToExpect.name()));
                        das2QrFlow.putKeyed(launchStates, whatToExpectKey);
                        break;
                    }
                    case PostLoginFlow: {
                        // Post-login order starts with ObreTor, Install, ConnectToDevice,
                        // Provisioning, CloudConnection and WifiConnect, followed by
                        // device-dependent and common tail steps. Keys mix FlowStep and SetupStep
                        // names, and each section uses the same name for both of its labels.
                        FlowStep deviceNaming = FlowStep.ObreTor;
                        String deviceNamingKey = deviceNaming.name();
                        DasNamingStep deviceNamingStep = new DasNamingStep(new DiySection(diyFlowLogic, deviceNaming.name(), deviceNaming.name()));
                        das2QrFlow.putKeyed(deviceNamingStep, deviceNamingKey);

                        FlowStep install = FlowStep.Install;
                        String installKey = install.name();
                        DiyInstallFlow diyInstallStep = new DiyInstallFlow(new DiySection(diyFlowLogic, install.name(), install.name()));
                        das2QrFlow.putKeyed(diyInstallStep, installKey);

                        FlowStep connectToDevice = FlowStep.ConnectToDevice;
                        String connectToDeviceKey = connectToDevice.name();
                        BleFlowSetup bleFlowSetup = new BleFlowSetup(new DiySection(diyFlowLogic, connectToDevice.name(), connectToDevice.name()));
                        das2QrFlow.putKeyed(bleFlowSetup, connectToDeviceKey);

                        FlowStep provisioning = FlowStep.Provisioning;
                        String provisioningKey = provisioning.name();
                        QrCodePairingPresenter diyProvisioningStep = new QrCodePairingPresenter(new DiySection(diyFlowLogic, provisioning.name(), provisioning.name()), true);
                        das2QrFlow.putKeyed(diyProvisioningStep, provisioningKey);

                        FlowStep cloudConnection = FlowStep.CloudConnection;
                        String cloudConnectionKey = cloudConnection.name();
                        BleWifiDiscovery diyWifiConnectionStep = new BleWifiDiscovery(new DiySection(diyFlowLogic, cloudConnection.name(), cloudConnection.name()));
                        das2QrFlow.putKeyed(diyWifiConnectionStep, cloudConnectionKey);

                        SetupStep wifiConnect = SetupStep.WifiConnect;
                        String wifiConnectKey = wifiConnect.name();
                        DasWifiConnectPresenter dasWifiConnectFlowStep = new DasWifiConnectPresenter(new DiySection(diyFlowLogic, wifiConnect.name(), wifiConnect.name()), false);
                        das2QrFlow.putKeyed(dasWifiConnectFlowStep, wifiConnectKey);

                        // Case-insensitive match against DASPRO's device type value.
                        // deviceTypeValue must be non-null on this path, or equalsIgnoreCase
                        // throws NullPointerException. On a match, DealerInfo comes right after
                        // WifiConnect.
                        if (deviceTypeValue.equalsIgnoreCase(DeviceType2.DASPRO.getDeviceTypeValue())) {

                            SetupStep dashboardOps = SetupStep.DealerInfo;
                            String dashboardOpsKey = dashboardOps.name();
                            PairingViewLogic pairingViewFlowLogic = new PairingViewLogic(new DiySection(diyFlowLogic, dashboardOps.name(), dashboardOps.name()));
                            das2QrFlow.putKeyed(pairingViewFlowLogic, dashboardOpsKey);
                        }

                        // SetupComplete and SensorDiscovery are added for every device type, after
                        // any DealerInfo step.
                        SetupStep setupComplete = SetupStep.SetupComplete;
                        String setupInstallComplete = setupComplete.name();
                        // The same UiFragmentFactory class builds the DasSummary step at the end,
                        // with 0 instead of 2 as its first argument.
                        UiFragmentFactory dasSetupCompleteFragment =
                                new UiFragmentFactory(2, new DiySection(diyFlowLogic, setupComplete.name(), setupComplete.name()));
                        das2QrFlow.putKeyed(dasSetupCompleteFragment, setupInstallComplete);

                        SetupStep contactSensor = SetupStep.SensorDiscovery;
                        String contactSensorKey = contactSensor.name();
                        AddDeviceFlow contactSensorFlow = new AddDeviceFlow(new DiySection(diyFlowLogic, contactSensor.name(), contactSensor.name()));
                        das2QrFlow.putKeyed(contactSensorFlow, contactSensorKey);

                        // This repeats the DASPRO comparison made above. On a match,
                        // SensorEnrollComplete, FenraTia and AlarmSignalTest follow
                        // SensorDiscovery, so a non-DASPRO value makes twelve putKeyed calls in
                        // this stage and a DASPRO value makes sixteen.
                        if (deviceTypeValue.equalsIgnoreCase(DeviceType2.DASPRO.getDeviceTypeValue())) {
                            SetupStep sensorRegister = SetupStep.SensorEnrollComplete;
                            String sensorRegisterKey = sensorRegister.name();
                            SensorEnrollFlow sensorEnrollFlow = new SensorEnrollFlow(new DiySection(diyFlowLogic, sensorRegister.name(), sensorRegister.name()));
                            das2QrFlow.putKeyed(sensorEnrollFlow, sensorRegisterKey);

                            SetupStep proMonitoring = SetupStep.FenraTia;
                            String proMonitoringKey = proMonitoring.name();
                            ProMonitoringDomain proFlowLogic = new ProMonitoringDomain(new DiySection(diyFlowLogic, proMonitoring.name(), proMonitoring.name()));
                            das2QrFlow.putKeyed(proFlowLogic, proMonitoringKey);

                            SetupStep alarmSignalTestStep = SetupStep.AlarmSignalTest;
                            String signalTestKey = alarmSignalTestStep.name();
                            AlarmSignalFlowLogic smokeDetectorFlow = new AlarmSignalFlowLogic(new DiySection(diyFlowLogic, alarmSignalTestStep.name(), alarmSignalTestStep.name()));
                            das2QrFlow.putKeyed(smokeDetectorFlow, signalTestKey);
                        }
                        // Same flag as in the camera flow. Both branches use the DasGeofence key,
                        // and the new one first sets the shared geofence rule name to the
                        // localized security string.
                        if (FeatureFlags.isNewGeofenceFlowEnabled()) {
                            GeofenceRuleHolder.getInstance().ruleName = instance.getContext().getString(R.string.security);
                            SetupStep geofenceSetup = SetupStep.DasGeofence;
                            String geofenceSetupKey = geofenceSetup.name();
                            DiyFlowNavigator dasGeofenceFlow = new DiyFlowNavigator(new DiySection(diyFlowLogic, geofenceSetup.name(), geofenceSetup.name()));
                            das2QrFlow.putKeyed(dasGeofenceFlow, geofenceSetupKey);
                        } else {
                            SetupStep geofenceSetup = SetupStep.DasGeofence;
                            String geofenceSetupKey = geofenceSetup.name();
                            GeofenceFlow dasGeofenceFlow = new GeofenceFlow(new DiySection(diyFlowLogic, geofenceSetup.name(), geofenceSetup.name()));
                            das2QrFlow.putKeyed(dasGeofenceFlow, geofenceSetupKey);
                        }
                        // Alexa, FaceRecognition and the DasSummary launcher close the post-login
                        // sequence for every device type.
                        SetupStep alexa = SetupStep.Alexa;
                        String alexaKey = alexa.name();
                        DalraRexLogic alexaFlow = new DalraRexLogic(new DiySection(diyFlowLogic, alexa.name(), alexa.name()));
                        das2QrFlow.putKeyed(alexaFlow, alexaKey);

                        FlowStep faceRecognition = FlowStep.FaceRecognition;
                        String faceRecognitionKey = faceRecognition.name();
                        SetupFlowLogic dasFaceRecognition = new SetupFlowLogic(new DiySection(diyFlowLogic, faceRecognition.name(), faceRecognition.name()));
                        das2QrFlow.putKeyed(dasFaceRecognition, faceRecognitionKey);

                        SetupStep quickstartGuideFlow = SetupStep.DasSummary;
                        String quickstartGuideKey = quickstartGuideFlow.name();
                        UiFragmentFactory dasQuickGuideFlowLauncher =
                                new UiFragmentFactory(0, new DiySection(diyFlowLogic, quickstartGuideFlow.name(), quickstartGuideFlow.name()));
                        das2QrFlow.putKeyed(dasQuickGuideFlowLauncher, quickstartGuideKey);
                        break;
                    }
                    case PostFirmwareUpgrade: {
                        // After a firmware upgrade the list starts at SetupComplete and repeats
                        // the common tail from SensorDiscovery through FaceRecognition. It leaves
                        // out the DASPRO-only steps and DasSummary, and it never reads
                        // deviceTypeValue.
                        SetupStep setupComplete = SetupStep.SetupComplete;
                        String setupInstallComplete = setupComplete.name();
                        UiFragmentFactory dasSetupCompleteFragment =
                                new UiFragmentFactory(2, new DiySection(diyFlowLogic, setupComplete.name(), setupComplete.name()));
                        das2QrFlow.putKeyed(dasSetupCompleteFragment, setupInstallComplete);

                        SetupStep contactSensor = SetupStep.SensorDiscovery;
                        String contactSensorKey = contactSensor.name();
                        AddDeviceFlow dasContactSensor = new AddDeviceFlow(new DiySection(diyFlowLogic, contactSensor.name(), contactSensor.name()));
                        das2QrFlow.putKeyed(dasContactSensor, contactSensorKey);

                        // Same geofence choice and rule-name side effect as in the post-login
                        // stage.
                        if (FeatureFlags.isNewGeofenceFlowEnabled()) {
                            GeofenceRuleHolder.getInstance().ruleName = instance.getContext().getString(R.string.security);
                            SetupStep geofenceSetup = SetupStep.DasGeofence;
                            String geofenceSetupKey = geofenceSetup.name();
                            DiyFlowNavigator dasGeofenceFlow = new DiyFlowNavigator(new DiySection(diyFlowLogic, geofenceSetup.name(), geofenceSetup.name()));
                            das2QrFlow.putKeyed(dasGeofenceFlow, geofenceSetupKey);
                        } else {
                            SetupStep geofenceSetup = SetupStep.DasGeofence;
                            String geofenceSetupKey = geofenceSetup.name();
                            GeofenceFlow dasGeofenceFlow = new GeofenceFlow(new DiySection(diyFlowLogic, geofenceSetup.name(), geofenceSetup.name()));
                            das2QrFlow.putKeyed(dasGeofenceFlow, geofenceSetupKey);
                        }
                        SetupStep alexa = SetupStep.Alexa;
                        String alexaKey = alexa.name();
                        DalraRexLogic alexaFlow = new DalraRexLogic(new DiySection(diyFlowLogic, alexa.name(), alexa.name()));
                        das2QrFlow.putKeyed(alexaFlow, alexaKey);

                        FlowStep faceRecognition = FlowStep.FaceRecognition;
                        String message = faceRecognition.name();
                        SetupFlowLogic setupFlowLogic = new SetupFlowLogic(new DiySection(diyFlowLogic, faceRecognition.name(), faceRecognition.name()));
                        das2QrFlow.putKeyed(setupFlowLogic, message);
                        break;
                    }
                    default:
                        break;
                }
                return das2QrFlow;
        }
    }

    /**
     * Flow types 0 and 1 ignore incoming data. Other types act only on a FeatureSupportResponse,
     * which clears AppContext's failure flag and copies its featureSupport into
     * LocationManager2.INSTANCE; any other response type is ignored.
     */
    @Override
    public void onData(EmptyResponse onData) {
        switch (flowType) {
            case 0:
            case 1:
                break;
            default:
                // A null onData fails instanceof and is ignored.
                if (onData instanceof FeatureSupportResponse) {
                    // Cleared before the copy, so a later success undoes a GET_FEATURE_SUPPORT
                    // failure that onError recorded earlier.
                    AppContext.instance.featureSupportFailed = false;
                    LocationManager2.INSTANCE.featureSupport = ((FeatureSupportResponse) onData).featureSupport;
                }
        }
    }

    /**
     * Flow types 0 and 1 start MegaGetController whichever API failed and whatever the error was.
     * Other types set featureSupportFailed only when the failed call is GET_FEATURE_SUPPORT and
     * ignore errorResponse, so other API errors leave the flag untouched.
     */
    @Override
    public void onError(HasReadableName apiType, ErrorResponse errorResponse) {
        switch (flowType) {
            case 0:
                // onSuccess makes the same call, so on these flow types MegaGetController.start
                // runs once per callback, whatever the outcome.
                MegaGetController.start();
                break;
            case 1:
                MegaGetController.start();
                break;
            default:
                if (FeatureSupportApiType.GET_FEATURE_SUPPORT.equals(apiType)) {
                    // Set here and cleared in onData, so the flag follows the latest feature
                    // support outcome for flow types other than 0 and 1.
                    AppContext.instance.featureSupportFailed = true;
                }
        }
    }

    /**
     * Flow types 0 and 1 start MegaGetController after any successful call. The switch has no
     * default, so type 2 and the camera values do nothing here; their feature support handling is
     * in onData and onError.
     */
    @Override
    public void onSuccess(HasReadableName apiType) {
        switch (flowType) {
            case 0:
                MegaGetController.start();
                break;
            case 1:
                MegaGetController.start();
                break;
        }
    }

    /**
     * The object holds only the final flowType, so reset has nothing to clear.
     */
    @Override
    public void reset() {

    }
}
