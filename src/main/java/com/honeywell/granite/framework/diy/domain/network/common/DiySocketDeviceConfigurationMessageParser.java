/*
 * Builds the JSON request strings for a device configuration protocol and turns the device's JSON
 * replies into typed objects. Each buildMsg method puts exactly one command object into a one-slot
 * RemoteConfiguration and serializes it with a Gson that uses the Element.NAMING field naming
 * strategy. parseResponse reads a reply's Cfg array with the same strategy and chooses a response
 * class for each element from its Cmd string. Every request and reply class extends BaseCommand,
 * whose Cmd and Range fields therefore appear in every message. RemoteConfiguration's query
 * methods then scan the parsed slots to tell callers what kind of reply arrived.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import logging.Logger2;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Instances hold only final fields, and each build or parse call creates its own Gson, so calls
 * share no mutable state.
 */
public final class DiySocketDeviceConfigurationMessageParser {
    /**
     * Cmd values written into requests. Fourteen of them (Session, GetPreferences, SetPreferences,
     * GetName, SetName, DIYConfigStatus, EnrolDevice, CancelEnrolMode, RoomInfo, AccInfo,
     * AssocAcc, RemoveAcc, PageAcc, DeviceID) are also matched as reply Cmd values in
     * parseResponse.
     */
    private static final String COMMAND_SESSION = "Session";
    private static final String COMMAND_GET_DEVICE_INFO = "GetDeviceInfo";
    private static final String COMMAND_GET_LIST = "GetList";
    private static final String COMMAND_GET_ALL = "GetAll";
    private static final String COMMAND_SET = "Set";
    private static final String COMMAND_SET_TIME_SETTINGS = "SetDateTime";
    private static final String COMMAND_SET_DEVICE_ID = "DeviceID";
    private static final String COMMAND_GET_PREFERENCES = "GetPreferences";
    private static final String COMMAND_SET_PREFERENCES = "SetPreferences";
    private static final String COMMAND_GET_NAME = "GetName";
    private static final String COMMAND_SET_NAME = "SetName";
    private static final String COMMAND_SET_INTERVIEW_ID = "SetInterviewID";
    private static final String COMMAND_GET_NEXT_INTERVIEW = "GetNextInterviewID";
    private static final String COMMAND_GET_PREVIOUS_INTERVIEW = "GetPreviousInterviewId";
    private static final String COMMAND_START_SENSOR_ENROLL = "EnrolDevice";
    private static final String COMMAND_CANCEL_SENSOR_ENROLL = "CancelEnrolMode";
    private static final String COMMAND_ROOM_INFO = "RoomInfo";
    private static final String COMMAND_ACCESSORY_INFO = "AccInfo";
    private static final String COMMAND_DIY_CONFIG_STATUS = "DIYConfigStatus";
    private static final String COMMAND_ASSOCIATE_ACCESSORY = "AssocAcc";
    private static final String COMMAND_REMOVE_ACCESSORY = "RemoveAcc";
    private static final String COMMAND_PAGING_ON_ACCESSORY = "PageAcc";
    private static final String COMMAND_GET_PREVIOUS = "GetPrevious";
    private static final String COMMAND_GET_NEXT = "GetNext";
    private static final String COMMAND_GET_DEVICE_DATE_CODE = "GetDeviceDateCode";
    private static final String COMMAND_GET_SENSED_TERMINALS = "GetSensedTerminals";
    private static final String COMMAND_SET_USER_TERMINAL_CONFIGURATION = "UserWires";

    /**
     * Cmd values that identify replies. RESPONSE_USER_TERMINAL_CONFIG has the same text as
     * COMMAND_SET_USER_TERMINAL_CONFIGURATION, so a UserWires reply is parsed as
     * ResponseCmdUserTerminalConfig.
     */
    private static final String RESPONSE_USER_TERMINAL_CONFIG = "UserWires";
    private static final String RESPONSE_SENSED_TERMINALS = "SensedTerminals";
    private static final String RESPONSE_DEVICE_INFO = "DeviceInfo";
    private static final String RESPONSE_DATE_TIME = "DateTime";
    private static final String RESPONSE_ERROR = "Error";
    private static final String RESPONSE_RESP = "Resp";
    private static final String RESPONSE_COMPLETE = "Complete";
    private static final String RESPONSE_DATE_CODE = "DeviceDateCode";
    /**
     * Sent as Sess in every Session command.
     */
    private static final String SESSION_NAME = "MobileAppDIY";
    private static final String PARAM_BASIC_ISU = "Init";

    /**
     * Log tag used by getString; getCanonicalName gives the fully qualified class name.
     */
    private final String TAG = this.getClass().getCanonicalName();
    private final String mUi = "Init";

    private String getString(RemoteConfiguration remoteConfiguration) {
        String json = new GsonBuilder().setFieldNamingStrategy(Element.NAMING).create().toJson(remoteConfiguration);
        Logger2.debug(TAG, json);
        return json;
    }

    /**
     * Every buildMsg method has this shape: a one-slot RemoteConfiguration holds a single command,
     * and getString serializes it. Here Open carries sessionOpen and Sess is the fixed session
     * name.
     */
    public String buildMsgSession(boolean sessionOpen) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdSession cmdSession = new CmdSession(sessionOpen);
        remoteConfig.Cfg[0] = cmdSession;
        return getString(remoteConfig);
    }

    /**
     * deviceId is sent as the command's Status value, not as an id field.
     */
    public String buildMsgConfigStatusCmd(int deviceId) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        DiyConfigStatus cmdSession = new DiyConfigStatus(deviceId);
        remoteConfig.Cfg[0] = cmdSession;
        return getString(remoteConfig);
    }

    /**
     * This builder and the other builders that take no arguments (GetPreferences, GetName, enrol
     * start and cancel, RoomInfo, AccInfo, date code, sensed terminals) produce a message that
     * carries only Cmd and a false Range.
     */
    public String buildMsgGetDeviceInfo() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetDeviceInfo cmdGetDeviceInfo = new CmdGetDeviceInfo();
        remoteConfig.Cfg[0] = cmdGetDeviceInfo;
        return getString(remoteConfig);
    }

    /**
     * Range is set to true after construction. Commands that leave it false still send it, because
     * a primitive boolean is always serialized.
     */
    public String buildMsgGetAll() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetAll cmdGetDeviceInfo = new CmdGetAll();
        remoteConfig.Cfg[0] = cmdGetDeviceInfo;
        ((CmdGetAll) remoteConfig.Cfg[0]).Range = true;
        return getString(remoteConfig);
    }

    /**
     * listIds must not be null; an empty array yields an empty IDs list. The ids are copied into
     * the command, and Range is set to true.
     */
    public String buildMsgGetList(int[] listIds) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetList cmdGetList = new CmdGetList();
        remoteConfig.Cfg[0] = cmdGetList;
        ((CmdGetList) remoteConfig.Cfg[0]).IDs = new int[listIds.length];
        System.arraycopy(listIds, 0, ((CmdGetList) remoteConfig.Cfg[0]).IDs, 0, listIds.length);
        ((CmdGetList) remoteConfig.Cfg[0]).Range = true;
        return getString(remoteConfig);
    }

    /**
     * Writes id as ID and value as Values.
     */
    public String buildMsgSet(int id, int value) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdSet cmdSet = new CmdSet(id, value);
        remoteConfig.Cfg[0] = cmdSet;
        return getString(remoteConfig);
    }

    /**
     * offSet is sent as RoundedQuarterHours beside the DateTime text.
     */
    public String buildMsgSetTimeSettings(String time, int offSet) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdSetTimeSettings cmdSetTimeSettings = new CmdSetTimeSettings(time, offSet);
        remoteConfig.Cfg[0] = cmdSetTimeSettings;
        return getString(remoteConfig);
    }

    /**
     * id is written under DiyId. parseResponse maps a reply whose Cmd is DeviceID to
     * ResponseCmdDeviceIDStatus.
     */
    public String buildMsgDeviceId(String id) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdSetDeviceId cmdSetDeviceId = new CmdSetDeviceId(id);
        remoteConfig.Cfg[0] = cmdSetDeviceId;
        return getString(remoteConfig);
    }

    public String buildMsgGetPreferences() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetPreferences cmdGetPreferences = new CmdGetPreferences();
        remoteConfig.Cfg[0] = cmdGetPreferences;
        return getString(remoteConfig);
    }

    /**
     * The four ints are written as Lang, LatLongS, LatLongD and Music, in that order.
     */
    public String buildMsgSetPreferences(int lang, int latLongS, int latLongD, int music) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdSetPreferences cmdSetPreferences = new CmdSetPreferences(lang, latLongS, latLongD, music);
        remoteConfig.Cfg[0] = cmdSetPreferences;
        return getString(remoteConfig);
    }

    public String buildMsgGetName() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetName cmdGetName = new CmdGetName();
        remoteConfig.Cfg[0] = cmdGetName;
        return getString(remoteConfig);
    }

    /**
     * name goes out as Name. A null name is dropped from the JSON, since the Gson in getString
     * does not serialize nulls.
     */
    public String buildMsgSetName(String name) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdSetName cmdSetName = new CmdSetName(name);
        remoteConfig.Cfg[0] = cmdSetName;
        return getString(remoteConfig);
    }

    /**
     * questionCategory goes out as ID and questionId as Value.
     */
    public String buildMsgSetInterviewQues(int questionCategory, int questionId) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdSetInterviewQues cmdSetInterviewQues = new CmdSetInterviewQues(questionCategory, questionId);
        remoteConfig.Cfg[0] = cmdSetInterviewQues;
        return getString(remoteConfig);
    }

    /**
     * Range is passed as true here, as it is in the previous-question, GetNext and GetPrevious
     * builders.
     */
    public String buildMsgGetNextInterviewQuestion(int categoryId) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGeNextInterviewQues cmdGetCmdGeNextInterviewQues = new CmdGeNextInterviewQues(categoryId, true);
        remoteConfig.Cfg[0] = cmdGetCmdGeNextInterviewQues;
        return getString(remoteConfig);
    }

    public String buildMsgGetPreviousInterviewQuestion(int categoryId) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetPreviousInterviewQues cmdGetPreviousInterviewQues = new CmdGetPreviousInterviewQues(categoryId, true);
        remoteConfig.Cfg[0] = cmdGetPreviousInterviewQues;
        return getString(remoteConfig);
    }

    public String buildMsgStartSensorEnrollCmd() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdStartSensorEnrollCmd startSensorEnrollCmd = new CmdStartSensorEnrollCmd();
        remoteConfig.Cfg[0] = startSensorEnrollCmd;
        return getString(remoteConfig);
    }

    public String buildMsgCancelSensorEnrollCmd() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdCancelSensorEnrollCmd cancelSensorEnrollCmd = new CmdCancelSensorEnrollCmd();
        remoteConfig.Cfg[0] = cancelSensorEnrollCmd;
        return getString(remoteConfig);
    }

    public String buildMsgGetRoomInfoCmd() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetRoomInfoCmd cmdGetRoomInfoCmd = new CmdGetRoomInfoCmd();
        remoteConfig.Cfg[0] = cmdGetRoomInfoCmd;
        return getString(remoteConfig);
    }

    public String buildMsgGetAccessoryInfoCmd() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetAccessoryInfoCmd cmdGetAccessoryInfoCmd = new CmdGetAccessoryInfoCmd();
        remoteConfig.Cfg[0] = cmdGetAccessoryInfoCmd;
        return getString(remoteConfig);
    }

    /**
     * A null roomName or roomNumber is left out of the JSON rather than written as null.
     */
    public String buildMsgAssociateAccessoryCmd(String roomName, Integer roomNumber) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdAssociateAccessoryCmd cmdAssociateAccessoryCmd = new CmdAssociateAccessoryCmd(roomName, roomNumber);
        remoteConfig.Cfg[0] = cmdAssociateAccessoryCmd;
        return getString(remoteConfig);
    }

    /**
     * The first argument goes out as Acc and the second as Del.
     */
    public String buildMsgRemoveAccessoryCmd(Integer accessoryReSet, Integer accessoryReDelete) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdRemoveAccessoryCmd accessoryCmd = new CmdRemoveAccessoryCmd(accessoryReSet, accessoryReDelete);
        remoteConfig.Cfg[0] = accessoryCmd;
        return getString(remoteConfig);
    }

    /**
     * The first argument goes out as Acc and the second as Pg.
     */
    public String buildMsgPagingAccessoryCmd(Integer accessoryPage, Integer onOff) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdPagingAccessoryCmd accessoryCmd = new CmdPagingAccessoryCmd(accessoryPage, onOff);
        remoteConfig.Cfg[0] = accessoryCmd;
        return getString(remoteConfig);
    }

    public String buildMsgGetPrevious(int categoryId) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetPrevious accessoryCmd = new CmdGetPrevious(categoryId, true);
        remoteConfig.Cfg[0] = accessoryCmd;
        return getString(remoteConfig);
    }

    public String buildMsgGetNext(int categoryId) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGeNext accessoryCmd = new CmdGeNext(categoryId, true);
        remoteConfig.Cfg[0] = accessoryCmd;
        return getString(remoteConfig);
    }

    public String buildMsgGetDateCode() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetDeviceDateCode accessoryCmd = new CmdGetDeviceDateCode();
        remoteConfig.Cfg[0] = accessoryCmd;
        return getString(remoteConfig);
    }

    public String buildMsgGetWireSensed() {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdGetSensedTerminals accessoryCmd = new CmdGetSensedTerminals();
        remoteConfig.Cfg[0] = accessoryCmd;
        return getString(remoteConfig);
    }

    /**
     * isWireSelectedMap must hold non-null values for the keys bossIdUser, bossIdGuest, p2 and
     * ds1, because CmdSetUserTerminalConfiguration unboxes each one.
     */
    public String buildMsgSetUserWireConfiguration(Map<String, Boolean> isWireSelectedMap) {
        RemoteConfiguration remoteConfig = new RemoteConfiguration(1);
        CmdSetUserTerminalConfiguration userTerminalConfiguration = new CmdSetUserTerminalConfiguration(isWireSelectedMap);
        remoteConfig.Cfg[0] = userTerminalConfiguration;
        return getString(remoteConfig);
    }

    /**
     * Returns null when the text cannot be parsed, when the top level is not a JsonObject, or when it has
     * no "Cfg" array. Otherwise the result has one slot per array element, in the same order. A
     * slot is null when its Cmd is missing or matches no case, so callers must expect null slots.
     */
    public DiySocketDeviceConfigurationMessageParser.RemoteConfiguration parseResponse(String msg) {
        // Built with the same naming strategy as getString, so field names match in both
        // directions.
        Gson jsonParser = new GsonBuilder().setFieldNamingStrategy(Element.NAMING).create();
        JsonElement parsedMsg = null;
        // A parse failure is logged and leaves parsedMsg null, which makes the method return null.
        try {
            parsedMsg = JsonParser.parseString(msg);
        } catch (Exception ex) {
            // For JsonSyntaxException the raw message is logged as well, so that case writes two error entries.
            if (ex instanceof JsonSyntaxException) {
                Logger2.error("[DIYREG-LOGIC]", "Failed to parse msg: " + msg, ex);
            }
            Logger2.error("[DIYREG-LOGIC]", "Message parsing failed: " + ex.getMessage(), ex);
        }
        RemoteConfiguration remoteConfiguration = null;
        try {
            if (parsedMsg != null && parsedMsg instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) parsedMsg;
                JsonElement result = jsonObject.getAsJsonObject().get("Cfg");
                if (result != null && result instanceof JsonArray) {
                    JsonArray jsonArray = result.getAsJsonArray();
                    // The result is allocated before any element is read. An exception inside the
                    // loop (an element that is not an object, a missing Cmd, or a bad Resp value)
                    // is caught below, and the configuration built so far is returned with the
                    // remaining slots null.
                    remoteConfiguration = new RemoteConfiguration(jsonArray.size());
                    for (int index = 0; index < jsonArray.size(); index++) {
                        JsonElement jsonElement = jsonArray.get(index);
                        JsonElement cmdElement = jsonElement.getAsJsonObject().get("Cmd");
                        String cmdString = cmdElement.getAsString();
                        if (cmdString != null) {
                            Logger2.info("Command received to parse ldfj = " + cmdString);
                            switch (cmdString) {
                                case RESPONSE_COMPLETE:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseComplete.class);
                                    break;
                                case RESPONSE_ERROR:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseError.class);
                                    break;
                                case RESPONSE_RESP:
                                    // ResponseCmd has its own parser so that an object-valued
                                    // Range is kept apart from the boolean flag. The
                                    // possible-values call after it discards its list. That call
                                    // throws when Value is missing or is not an integer, which
                                    // ends the loop through the catch below with this slot already
                                    // filled.
                                    remoteConfiguration.Cfg[index] = ResponseCmd.fromJson(jsonParser, jsonElement);
                                    ((ResponseCmd) remoteConfiguration.Cfg[index]).toPossibleValuesFromRange();
                                    break;
                                case RESPONSE_DEVICE_INFO:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdDeviceInfo.class);
                                    break;
                                case RESPONSE_DATE_TIME:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdSetStatTime.class);
                                    break;
                                case RESPONSE_DATE_CODE:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdGetDeviceDateCode.class);
                                    break;
                                // A reply whose Cmd equals a request name is matched here by the
                                // request constant. A DeviceID reply becomes
                                // ResponseCmdDeviceIDStatus, which isComplete also counts as
                                // completion.
                                case COMMAND_SET_DEVICE_ID:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdDeviceIDStatus.class);
                                    break;
                                case RESPONSE_USER_TERMINAL_CONFIG:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdUserTerminalConfig.class);
                                    break;
                                case RESPONSE_SENSED_TERMINALS:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdSensedTerminal.class);
                                    break;
                                case COMMAND_SESSION:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, CmdSessionResponse.class);
                                    break;
                                case COMMAND_GET_PREFERENCES:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdGetPreferences.class);
                                    break;
                                case COMMAND_SET_PREFERENCES:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdSetPreferences.class);
                                    break;
                                case COMMAND_GET_NAME:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdGetName.class);
                                    break;
                                case COMMAND_SET_NAME:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdSetName.class);
                                    break;
                                case COMMAND_DIY_CONFIG_STATUS:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseDiyConfigStatus.class);
                                    break;
                                case COMMAND_START_SENSOR_ENROLL:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdStartSensorEnroll.class);
                                    break;
                                case COMMAND_CANCEL_SENSOR_ENROLL:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdCancelSensorEnroll.class);
                                    break;
                                case COMMAND_ROOM_INFO:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdGetRoomInfo.class);
                                    break;
                                case COMMAND_ASSOCIATE_ACCESSORY:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdAssociateAccessory.class);
                                    break;
                                case COMMAND_ACCESSORY_INFO:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdGetAccInfo.class);
                                    break;
                                case COMMAND_REMOVE_ACCESSORY:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdRemoveAccessory.class);
                                    break;
                                case COMMAND_PAGING_ON_ACCESSORY:
                                    remoteConfiguration.Cfg[index] = jsonParser.fromJson(jsonElement, ResponseCmdPagingAccessory.class);
                                    break;
                                // An unknown Cmd leaves its slot null, so nulls can sit at any
                                // position in the array.
                                default:
                                    remoteConfiguration.Cfg[index] = null;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.error("[DIYREG-LOGIC]", "Message conversion failed: " + ex.getMessage(), ex);
        }

        return remoteConfiguration;
    }

    /**
     * The request classes below are inner classes used only by the buildMsg methods. Gson writes
     * their annotated fields together with Cmd and Range from BaseCommand.
     */
    private class CmdSetName extends DiySocketDeviceConfigurationMessageParser.BaseCommand {
        @Expose
        @Element(Name = "Name")
        public String mDeviceName;

        public CmdSetName(String name) {
            super(COMMAND_SET_NAME);
            mDeviceName = name;
        }
    }

    private class CmdSetDeviceId extends DiySocketDeviceConfigurationMessageParser.BaseCommand {
        @Expose
        @Element(Name = "DiyId")
        public String mDeviceId;

        public CmdSetDeviceId(String id) {
            super(COMMAND_SET_DEVICE_ID);
            mDeviceId = id;
        }
    }

    /**
     * Always sends MaxUser 1 and four user entries in a fixed order, one for each output terminal
     * from 02 to 05.
     */
    private class CmdSetUserTerminalConfiguration extends BaseCommand {

        @Expose
        @Element(Name = "MaxUser")
        public int mMaxUser;

        @Expose
        @Element(Name = "UserList")
        public ArrayList<UserTerminalList> mTerminalList;

        public CmdSetUserTerminalConfiguration(Map<String, Boolean> isWireSelectedMap) {
            super(COMMAND_SET_USER_TERMINAL_CONFIGURATION);
            mMaxUser = 1;
            if (mTerminalList == null) {
                mTerminalList = new ArrayList<>();
            }
            // Each entry pairs a fixed output terminal with input terminals taken from the map.
            // For example, a map with bossIdUser true and the other three keys false gives entry
            // 02 with inputs [05] and entries 03, 04 and 05 with empty inputs.
            UserTerminalList bossIdUser = new UserTerminalList();
            bossIdUser.mOutputTerminalNo = "02";
            bossIdUser.mInputTerminalNos = convertToNoList(isWireSelectedMap.get("bossIdUser"));
            mTerminalList.add(bossIdUser);
            UserTerminalList bossIdGuest = new UserTerminalList();
            bossIdGuest.mOutputTerminalNo = "03";
            bossIdGuest.mInputTerminalNos = convertToNoList(isWireSelectedMap.get("bossIdGuest"));
            mTerminalList.add(bossIdGuest);
            UserTerminalList p2 = new UserTerminalList();
            p2.mOutputTerminalNo = "04";
            p2.mInputTerminalNos = convertToNoList(isWireSelectedMap.get("p2"));
            mTerminalList.add(p2);
            UserTerminalList ds1 = new UserTerminalList();
            ds1.mOutputTerminalNo = "05";
            ds1.mInputTerminalNos = convertToNoList(isWireSelectedMap.get("ds1"));
            mTerminalList.add(ds1);
        }

        /**
         * A null Boolean throws NullPointerException on unboxing, so every key read above must be
         * present. true maps to the single input terminal 05 and false to an empty array.
         */
        private String[] convertToNoList(Boolean include){
            if (include)    {
                return new String[] {"05"};
            }
            return new String[0];
        }
    }

    /**
     * One element of UserList: IoPointTerm lists input terminal numbers as two-digit strings, and
     * Output1Term names the output terminal.
     */
    private static class UserTerminalList {

        @Expose
        @Element(Name = "IoPointTerm")
        public String[] mInputTerminalNos;

        @Expose
        @Element(Name = "Output1Term")
        public String mOutputTerminalNo;
    }

    private class CmdGetDeviceDateCode extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        private CmdGetDeviceDateCode() {
            super(COMMAND_GET_DEVICE_DATE_CODE);
        }
    }

    private class CmdGetSensedTerminals extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        private CmdGetSensedTerminals() {
            super(COMMAND_GET_SENSED_TERMINALS);
        }
    }


    private class CmdGeNext extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "ID")
        public int mCategoryID;

        public CmdGeNext(int categoryId, boolean range) {
            super(COMMAND_GET_NEXT);
            this.mCategoryID = categoryId;
            this.Range = range;
        }
    }

    private class CmdGetPrevious extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "ID")
        public int mCategoryID;

        public CmdGetPrevious(int categoryId, boolean range) {
            super(COMMAND_GET_PREVIOUS);
            this.mCategoryID = categoryId;
            this.Range = range;
        }
    }

    private class CmdPagingAccessoryCmd extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Element(Name = "Acc")
        public Integer mPageAccessory;

        @Element(Name = "Pg")
        public Integer mEnablePaging;

        public CmdPagingAccessoryCmd(Integer accessoryReSet, Integer accessoryReDelete) {
            super(COMMAND_PAGING_ON_ACCESSORY);
            this.mPageAccessory = accessoryReSet;
            this.mEnablePaging = accessoryReDelete;
        }
    }

    private class CmdRemoveAccessoryCmd extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Element(Name = "Acc")
        public Integer mDeleteAccessory;

        @Element(Name = "Del")
        public Integer mAccessoryReDelete;

        public CmdRemoveAccessoryCmd(Integer accessoryReSet, Integer accessoryReDelete) {
            super(COMMAND_REMOVE_ACCESSORY);
            this.mDeleteAccessory = accessoryReSet;
            this.mAccessoryReDelete = accessoryReDelete;
        }
    }

    private class CmdAssociateAccessoryCmd extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "Name")
        public String mRoomName;

        @Expose
        @Element(Name = "RID")
        public Integer mRoomNumber;

        public CmdAssociateAccessoryCmd(String roomName, Integer roomNumber) {
            super(COMMAND_ASSOCIATE_ACCESSORY);
            this.mRoomName = roomName;
            this.mRoomNumber = roomNumber;
        }
    }

    private class CmdGetAccessoryInfoCmd extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        private CmdGetAccessoryInfoCmd() {
            super(COMMAND_ACCESSORY_INFO);
        }
    }

    private class CmdGetRoomInfoCmd extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        private CmdGetRoomInfoCmd() {
            super(COMMAND_ROOM_INFO);
        }
    }

    private class CmdCancelSensorEnrollCmd extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        private CmdCancelSensorEnrollCmd() {
            super(COMMAND_CANCEL_SENSOR_ENROLL);
        }
    }

    private class CmdStartSensorEnrollCmd extends DiySocketDeviceConfigurationMessageParser.BaseCommand {
        private CmdStartSensorEnrollCmd() {
            super(COMMAND_START_SENSOR_ENROLL);
        }
    }

    private class CmdGeNextInterviewQues extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "ID")
        public int mCategoryId;

        public CmdGeNextInterviewQues(int categoryId, boolean range) {
            super(COMMAND_GET_NEXT_INTERVIEW);
            this.mCategoryId = categoryId;
            this.Range = range;
        }
    }

    private class CmdGetPreviousInterviewQues extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "ID")
        public int mCategoryId;

        public CmdGetPreviousInterviewQues(int categoryId, boolean range) {
            super(COMMAND_GET_PREVIOUS_INTERVIEW);
            this.mCategoryId = categoryId;
            this.Range = range;
        }
    }

    private class CmdSetInterviewQues extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "ID")
        public int mCategoryId;
        @Expose
        @Element(Name = "Value")
        public int mQuestionId;

        public CmdSetInterviewQues(int categoryId, int questionId) {
            super(COMMAND_SET_INTERVIEW_ID);
            this.mCategoryId = categoryId;
            this.mQuestionId = questionId;
        }

    }

    private class CmdGetName extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        private CmdGetName() {
            super(COMMAND_GET_NAME);
        }
    }

    private class CmdSetPreferences extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "Lang")
        public int mLanguage;
        @Expose
        @Element(Name = "LatLongS")
        public int mLatLongS;
        @Expose
        @Element(Name = "LatLongD")
        public int mLatLongD;
        @Expose
        @Element(Name = "Music")
        public int mMusic;

        public CmdSetPreferences(int language, int latLongS, int latLongD, int music) {
            super(COMMAND_SET_PREFERENCES);
            this.mLanguage = language;
            this.mLatLongS = latLongS;
            this.mLatLongD = latLongD;
            this.mMusic = music;
        }
    }

    private class CmdGetPreferences extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        private CmdGetPreferences() {
            super(COMMAND_GET_PREFERENCES);
        }
    }

    private class CmdSetTimeSettings extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "DateTime")
        public String mDateTimeStr;
        @Expose
        @Element(Name = "RoundedQuarterHours")
        public int mRoundedQuarterHours;

        public CmdSetTimeSettings(String dateTimeStr, int roundedQuarterHours) {
            super(COMMAND_SET_TIME_SETTINGS);
            this.mDateTimeStr = dateTimeStr;
            this.mRoundedQuarterHours = roundedQuarterHours;
        }
    }

    private class CmdGetAll extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        private CmdGetAll() {
            super(COMMAND_GET_ALL);
        }
    }

    private class CmdGetList extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "IDs")
        public int[] IDs;

        private CmdGetList() {
            super(COMMAND_GET_LIST);
        }
    }

    private class CmdGetDeviceInfo extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        private CmdGetDeviceInfo() {
            super(COMMAND_GET_DEVICE_INFO);
        }
    }

    private class CmdSession extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "Open")
        public boolean Open;
        @Expose
        @Element(Name = "Sess")
        public String Sess;

        public CmdSession(boolean open) {
            super(COMMAND_SESSION);
            Open = open;
            Sess = SESSION_NAME;
        }
    }

    private class DiyConfigStatus extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "Status")
        public int status;

        public DiyConfigStatus(int statues) {
            super(COMMAND_DIY_CONFIG_STATUS);
            status = statues;
        }
    }

    private class CmdSet extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @Element(Name = "ID")
        public int ID;

        @Expose
        @Element(Name = "Values")
        public int values;

        public CmdSet(int id, int value) {
            super(COMMAND_SET);
            this.ID = id;
            this.values = value;
        }
    }

    /**
     * The length of Cfg is fixed at construction; add appends the commands of another
     * configuration, as when a reply arrives in several messages.
     */
    public static class RemoteConfiguration {
        /**
         * Each slot holds one command object; after parsing, it holds one response object or null.
         */
        @Expose
        @Element(Name = "Cfg", ElementArray = true)
        public Object[] Cfg;

        /**
         * Package-private. Slots start null, and the builders fill slot 0.
         */
        RemoteConfiguration(int count) {
            Cfg = new Object[count];
        }

        /**
         * Leaves Cfg null. The query methods below iterate Cfg directly, so Cfg must be set before
         * any of them is called.
         */
        public RemoteConfiguration() {
        }

        /**
         * Shallow copy: the new array refers to the same command objects. A null Cfg stays null.
         */
        public RemoteConfiguration(RemoteConfiguration remoteConfig) {
            Object[] objArr = remoteConfig.Cfg;
            this.Cfg = null == objArr ? null : Arrays.copyOf(objArr, objArr.length);
        }

        /**
         * Example: 2 slots here and 3 in remoteConfig give 5 slots, with this configuration's
         * slots first. When both sides are null or empty, Cfg becomes null rather than an empty
         * array. remoteConfig itself must not be null.
         */
        public void add(RemoteConfiguration remoteConfig) {
            Object[] objArr;
            Object[] objArr2 = this.Cfg;
            int objLength2 = null == objArr2 ? 0 : objArr2.length;
            Object[] objArr3 = remoteConfig.Cfg;
            int objLength = null == objArr3 ? 0 : objArr3.length;
            int newArrayLength = objLength2 + objLength;
            if (newArrayLength > 0) {
                // Arrays.copyOf needs a source array, so a null Cfg here is treated as empty.
                if (null == objArr2) {
                    objArr2 = new Object[0];
                }
                objArr = Arrays.copyOf(objArr2, newArrayLength);
                if (null != objArr3) {
                    System.arraycopy(remoteConfig.Cfg, 0, objArr, objLength2, objLength);
                }
            } else {
                objArr = null;
            }
            this.Cfg = objArr;
        }

        public Object[] getCfg() {
            return Cfg;
        }

        public boolean isSessionResponse() {
            return isSessionResponse(false);
        }

        public boolean isSessionOpenResponse() {
            return isSessionResponse(true);
        }

        /**
         * A session reply comes alone or with at most two other commands; with openSession the
         * device must also have accepted the session.
         */
        private boolean isSessionResponse(boolean openSession) {
            boolean status = false;
            // The length test sits inside the loop, so with three or more entries no entry counts
            // and the result is false. A later Session entry overwrites the result of an earlier
            // one.
            for (Object cmds : Cfg) {
                if (!(Cfg.length < 3) || !(cmds instanceof CmdSessionResponse)) {
                    continue;
                }
                CmdSessionResponse sessionResponse = (CmdSessionResponse) cmds;
                if (COMMAND_SESSION.equals(sessionResponse.CmdType)) {
                    status = openSession ? sessionResponse.isAccepted() : true;
                }
            }
            return status;
        }

        /**
         * Whether the configuration holds the temperature scale response (ID 4).
         */
        public boolean containsTemperatureScale() {
            // Null slots fail instanceof and are skipped, here and in the other scans below.
            for (Object cfg : Cfg) {
                if (cfg instanceof ResponseCmd && RESPONSE_RESP.equals(((ResponseCmd) cfg).CmdType) && ((ResponseCmd) cfg).getIndex() == 4) {
                    return true;
                }
            }
            return false;
        }

        public boolean isComplete() {
            // Presence is enough. A Complete entry counts whatever its Complete value is, and a
            // DeviceID status entry counts whatever its Status or Val holds. The Cmd test on the
            // DeviceID entry ignores case.
            boolean z = false;
            for (Object cmds : Cfg) {
                if (cmds instanceof ResponseComplete) {
                    if (RESPONSE_COMPLETE.equals(((ResponseComplete) cmds).CmdType)) {
                        z = true;
                    }
                } else if (cmds instanceof ResponseCmdDeviceIDStatus && COMMAND_SET_DEVICE_ID.equalsIgnoreCase(((ResponseCmdDeviceIDStatus) cmds).CmdType)) {
                    z = true;
                }
            }
            return z;
        }

        public boolean isDeviceInfoResponse() {
            for (Object cmds : Cfg) {
                if (cmds instanceof ResponseCmdDeviceInfo) {
                    // Logs with a plain Gson, so the field names in this log follow the Java names
                    // rather than the Element names.
                    Logger2.debug("[DIYREG-META]", "Device Info response: " + new Gson().toJson(cmds));
                    return true;
                }
            }
            return false;
        }

        public boolean isResponseError() {
            // True when any slot is an Error reply. Its Code and ID are not examined.
            boolean isError = false;
            for (Object cmds : Cfg) {
                if (cmds instanceof ResponseError && RESPONSE_ERROR.equals(((ResponseError) cmds).CmdType)) {
                    isError = true;
                }
            }
            return isError;
        }

        /**
         * A reply to a single Set of the value at index: a Resp for that index that carries no
         * list of possible values.
         */
        public boolean isResponseFromSetISU(int index) {
            boolean isResponse = false;
            // Only configurations of up to three entries count. Example: for index 7, a Resp with
            // ID 7, Range true and Value 0 gives an empty value list and returns true. The same
            // Resp with Value 5 gives [0, 2] and returns false.
            if (Cfg.length < 4) {
                for (Object cmds : Cfg) {
                    if (cmds instanceof ResponseCmd) {
                        ResponseCmd rsp = (ResponseCmd) cmds;
                        if (RESPONSE_RESP.equals(rsp.CmdType) && index == rsp.getIndex() && checkPossibleValueIsEmpty(rsp.getPossibleValues())) {
                            isResponse = true;
                        }
                    }
                }
            }
            return isResponse;
        }

        /**
         * Null slots never match, because isInstance(null) is false.
         */
        public <T> boolean isResponseInstanceOf(Class<T> type) {
            for (Object cfg : this.Cfg) {
                if (type.isInstance(cfg)) {
                    return true;
                }
            }
            return false;
        }

        public boolean isSetStatTimeResponse() {
            for (Object cmds : Cfg) {
                if (cmds instanceof ResponseCmdSetStatTime) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Base of every request and reply. Cmd names the command. Range is a primitive flag, so it is
     * written in every request and is false unless a builder sets it. When Gson reads a reply
     * through a no-argument constructor, CmdType starts as the class's own name and is replaced by
     * the reply's Cmd if present.
     */
    public static class BaseCommand {
        @Expose
        @Element(Name = "Cmd")
        public String CmdType;

        @Expose
        @Element(Name = "Range")
        public boolean Range;

        protected BaseCommand(String cmdType) {
            CmdType = cmdType;
        }
    }

    public static class ResponseCmdAssociateAccessory extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        public ResponseCmdAssociateAccessory() {
            super(COMMAND_ASSOCIATE_ACCESSORY);
        }

        @Element(Name = "Result")
        public int result;
    }

    public static class ResponseCmdRemoveAccessory extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        public ResponseCmdRemoveAccessory() {
            super(COMMAND_REMOVE_ACCESSORY);
        }
    }

    public static class ResponseCmdPagingAccessory extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        public ResponseCmdPagingAccessory() {
            super(COMMAND_PAGING_ON_ACCESSORY);
        }
    }

    public static class ResponseDiyConfigStatus extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Element(Name = "Status")
        @PossibleValues(values = {"0", "1"})
        public int Status;

        public ResponseDiyConfigStatus() {
            super(COMMAND_DIY_CONFIG_STATUS);
        }

        @Element(Name = "Module")
        public int module;

        public int getModule() {
            return module;
        }
    }

    public static class ResponseCmdGetName extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Element(Name = "Name")

        public String deviceName;

        public ResponseCmdGetName() {
            super(COMMAND_GET_NAME);
        }

        /**
         * Private, yet Gson fills it by reflection; getRoomName exposes it.
         */
        @Element(Name = "RoomName")
        private String roomName;

        public String getRoomName() {
            return roomName;
        }
    }

    public static class ResponseCmdSetName extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Element(Name = "Name")

        public String deviceName;

        public ResponseCmdSetName() {
            super(COMMAND_SET_NAME);
        }

        @Element(Name = "Result")
        public int result;
    }

    public static class ResponseCmdGetRoomInfo extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Element(Name = "Rooms")

        public Integer totalRooms;

        @Element(Name = "Max")

        public Integer maxNoOfRooms;


        public ResponseCmdGetRoomInfo() {
            super(COMMAND_ROOM_INFO);
        }

        @Element(Name = "ID")
        public int id;

        @Element(Name = "name")
        public String name;
    }

    public static class ResponseCmdDeviceIDStatus extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        /**
         * The DeviceID reply's status is read from the SetDate key.
         */
        @Element(Name = "SetDate")
        @PossibleValues(values = {"0", "1"})
        public Integer Status;

        /** The reply's result text ("OK" when the device took the id). */
        @Element(Name = "Val")
        public String value;

        public ResponseCmdDeviceIDStatus() {
            super(COMMAND_SET_DEVICE_ID);
        }

    }

    public static class ResponseCmdGetPreferences extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Element(Name = "Lang")
        @PossibleValues(values = {"0", "1", "2"})
        public int Language;

        @Element(Name = "LatLongS")
        @PossibleValues(values = {"0", "1"})
        public int LatLongShort;

        @Element(Name = "LatLongD")
        @PossibleValues(values = {"0", "1", "2", "3", "4"})
        public int LatLongDegrees;

        @Element(Name = "Music")
        @PossibleValues(values = {"0", "1", "2", "3"})
        public int offOnVolume;

        public ResponseCmdGetPreferences() {
            super(COMMAND_GET_PREFERENCES);
        }

        /**
         * Each of these keys holds a nested object with its own Value and Range, read as
         * GetPreferenceData.
         */
        @Element(Name = "InactiveBL")
        public GetPreferenceData inactiveBL;

        @Element(Name = "InactiveNightBL")
        public GetPreferenceData inactiveNightBL;

        @Element(Name = "BLStartTime")
        public GetPreferenceData bLStartTime;

        @Element(Name = "BLEndTime")
        public GetPreferenceData bLEndTime;
    }

    /**
     * The JSON names for P2 and DS1 differ from the field names: they are bossIdEnabled_P2 and
     * bossIdEnabled_DS1.
     */
    public static class ResponseCmdSensedTerminal extends DiySocketDeviceConfigurationMessageParser.BaseCommand {


        @Element(Name = "bossIdEnabled")
        public Boolean bossIdEnabled;

        @Element(Name = "bossSecGuestEnabled")
        public Boolean bossSecGuestEnabled;

        @Element(Name = "bossIdEnabled_P2")
        public Boolean bossSecP2Enabled;

        @Element(Name = "bossIdEnabled_DS1")
        public Boolean bossSecDs1Enabled;

        /**
         * CmdType starts as SensedTerminals, the Cmd value that parseResponse matches for this
         * class.
         */
        public ResponseCmdSensedTerminal() {
            super(RESPONSE_SENSED_TERMINALS);
        }

        @Element(Name = "SensedTerminals")
        public Map<String, String> sensedTerminals;
    }

    public static class ResponseCmdUserTerminalConfig extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Element(Name = "MaxUser")
        @PossibleValues(values = {"0", "4"})
        public Integer MaxUser;

        @Element(Name = "Result")
        @PossibleValues(values = {"0", "1"})
        public Integer Result;

        public ResponseCmdUserTerminalConfig() {
            super(RESPONSE_USER_TERMINAL_CONFIG);
        }

        /**
         * Wires is read into its own map, which has nothing to do with the map in the
         * SensedTerminals reply.
         */
        @Element(Name = "Wires")
        public Map<String, String> sensedTerminals;
    }

    public static class ResponseCmdGetDeviceDateCode extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @PossibleValues(values = {"0", "1"})
        @Element(Name = "DateCode")
        public Integer DateCode;

        public ResponseCmdGetDeviceDateCode() {
            super(RESPONSE_DATE_CODE);
        }


        /** The date code as text; empty when the reply has none. */
        public String getDateCode() {
            return DateCode == null ? "" : String.valueOf(DateCode);
        }
    }

    public static class ResponseCmdSetStatTime extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @PossibleValues(values = {"0", "1"})
        @Element(Name = "SetDate")
        public Integer SetDate;

        public ResponseCmdSetStatTime() {
            super(RESPONSE_DATE_TIME);
        }
    }

    public static class ResponseCmdStartSensorEnroll extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        public ResponseCmdStartSensorEnroll() {
            super(COMMAND_START_SENSOR_ENROLL);
        }

        @Element(Name = "EnrolStatus")
        public int enrolStatus;
    }

    public static class ResponseCmdCancelSensorEnroll extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        public ResponseCmdCancelSensorEnroll() {
            super(COMMAND_CANCEL_SENSOR_ENROLL);
        }
    }

    public static class ResponseCmdGetAccInfo extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Element(Name = "Accs")
        public Integer totalAccessories;

        @Element(Name = "Max")
        public Integer maxAccessories;

        @Element(Name = "Output1Status")
        @PossibleValues(values = {"0", "1"})
        public Integer roomOutputStatus;

        public ResponseCmdGetAccInfo() {
            super(COMMAND_ACCESSORY_INFO);
        }

        @Element(Name = "AssocRoomID")
        public int assocRoomId;
    }

    public static class ResponseCmdSetPreferences extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        /**
         * The SetPreferences reply's outcome is read from SetPref; Result is a separate key.
         */
        @Element(Name = "SetPref")
        @PossibleValues(values = {"0", "1"})
        public Integer Value;

        public ResponseCmdSetPreferences() {
            super(COMMAND_SET_PREFERENCES);
        }

        @Element(Name = "Result")
        public int result;
    }


    public static class CmdSessionResponse extends DiySocketDeviceConfigurationMessageParser.BaseCommand {
        @Expose
        @Element(Name = "Accept")
        public String Accept;

        public CmdSessionResponse() {
            super(COMMAND_SESSION);
        }

        /** Accept arrives as "1" or "true" when the device opened the session. */
        public boolean isAccepted() {
            return "1".equals(Accept) || Boolean.parseBoolean(Accept);
        }

    }

    /**
     * Most flags are boxed, so a key absent from the reply reads as null. Complete and AT are
     * primitives and read as 0 when absent. getC returns the Complete value.
     */
    public static class ResponseCmdDeviceInfo extends DiySocketDeviceConfigurationMessageParser.BaseCommand {
        @Element(Name = "DeviceStatus")
        @PossibleValues(values = {"0", "1"})
        String DeviceStatus;

        @Element(Name = "STRM")
        @PossibleValues(values = {"0", "1"})
        protected Integer mSTRM;

        @Element(Name = "FS")
        @PossibleValues(values = {"0", "1"})
        protected Integer mFS;

        @Element(Name = "FW")
        @PossibleValues(values = {"0", "1"})
        protected Integer mFW;

        @Element(Name = "S1")
        @PossibleValues(values = {"0", "1"})
        protected Integer mS1;

        @Element(Name = "ISBC")
        @PossibleValues(values = {"0", "1"})
        protected Integer mISBC;

        @Element(Name = "ISG")
        @PossibleValues(values = {"0", "1"})
        protected Integer mISG;

        @Element(Name = "OSC")
        @PossibleValues(values = {"0", "1"})
        protected Integer mOSC;

        @Element(Name = "NOSC")
        @PossibleValues(values = {"0", "1"})
        protected Integer mNOSC;

        @Element(Name = "OT3")
        @PossibleValues(values = {"0", "1"})
        protected Integer mOT3;

        @Element(Name = "OT8")
        @PossibleValues(values = {"0", "1"})
        protected Integer mOT8;

        @Element(Name = "ST")
        @PossibleValues(values = {"0", "1"})
        protected Integer mST;

        @Element(Name = "S6")
        @PossibleValues(values = {"0", "1"})
        protected Integer mS6;

        @Element(Name = "S7")
        @PossibleValues(values = {"0", "1"})
        protected Integer mS7;

        @Expose
        @PossibleValues(values = {"0", "1"})
        @Element(Name = "Complete")
        protected int mComplete;

        @PossibleValues(values = {"0", "1", "2", "3", "4"})
        @Element(Name = "AT")
        protected int m_AT;

        @Expose
        @Element(Name = "SMS")
        public Integer SMS;

        public ResponseCmdDeviceInfo() {
            super(RESPONSE_DEVICE_INFO);
        }

        public Integer getSTRM() {
            return mSTRM;
        }

        public Integer getFS() {
            return mFS;
        }

        public Integer getFW() {
            return mFW;
        }

        public Integer getS1() {
            return mS1;
        }

        public Integer getISBC() {
            return mISBC;
        }

        public Integer getISG() {
            return mISG;
        }

        public Integer getOSC() {
            return mOSC;
        }

        public Integer getNOSC() {
            return mNOSC;
        }

        public Integer getOT3() {
            return mOT3;
        }

        public Integer getOT8() {
            return mOT8;
        }

        public Integer getST() {
            return mST;
        }

        public Integer getS6() {
            return mS6;
        }

        public Integer getS7() {
            return mS7;
        }

        public int getC() {
            return mComplete;
        }
        public Integer getSMS() {
            return SMS;
        }

    }

    /**
     * A Resp reply for one indexed value. ID is the index. Value holds either a single value or,
     * when Range is true, a bit mask of the allowed values. Val holds the current value as text.
     */
    public static class ResponseCmd extends DiySocketDeviceConfigurationMessageParser.BaseCommand {
        @Element(Name = "ID")
        @PossibleValues(values = {"0"})
        public int ID;

        @Element(Name = "Value")
        @PossibleValues(values = {"0", "1", "2", "3"})
        public String Value;

        @Expose
        @Element(Name = "Name")
        public String Name;

        @Expose
        @Element(Name = "Val")
        public String Val;

        /**
         * The range a reply to a Range request gives ("Range": {From, To, Step}); null when the
         * reply has none. Kept out of Gson's fields: in requests "Range" is BaseCommand's flag.
         */
        private transient ResponseRange mRange;

        public ResponseCmd() {
            super(RESPONSE_RESP);
        }

        /**
         * Parses one Resp reply with gson. A "Range" object is read apart into the response range;
         * a "Range" flag is read as BaseCommand's boolean.
         */
        public static ResponseCmd fromJson(Gson gson, JsonElement element) {
            // When Range is an object, a deep copy of the element without Range is parsed instead.
            // The caller's element is left unchanged, and Gson never tries to read an object into
            // the boolean Range.
            JsonElement range = null;
            if (element != null && element.isJsonObject()) {
                JsonElement rangeElement = element.getAsJsonObject().get("Range");
                if (rangeElement != null && rangeElement.isJsonObject()) {
                    JsonObject copy = element.getAsJsonObject().deepCopy();
                    range = copy.remove("Range");
                    element = copy;
                }
            }
            ResponseCmd response = gson.fromJson(element, ResponseCmd.class);
            if (range != null) {
                response.mRange = gson.fromJson(range, ResponseRange.class);
            }
            return response;
        }

        public ResponseRange getResponseRange() {
            return mRange;
        }

        /** The range's first value; null without a range. */
        public Float getStartRange() {
            return mRange == null ? null : mRange.From;
        }

        /** The range's last value; null without a range. */
        public Float getEndRange() {
            return mRange == null ? null : mRange.To;
        }

        /** The range's step, 1 when the range gives none; null without a range. */
        public Float getStepCounter() {
            if (mRange == null) {
                return null;
            }
            return mRange.getStepCounter() == null ? Float.valueOf(1.0F) : mRange.getStepCounter();
        }

        /**
         * With Range false, returns Value as a one-item list; with Range true, returns an empty
         * list. Integer.valueOf throws on a null or non-numeric Value.
         */
        public List<Integer> toPossibleValues() {
            String possibleValuesString = Value;
            List<Integer> possibleValues = new ArrayList<>();
            if (!Range) {
                possibleValues.add(Integer.valueOf(possibleValuesString));
            }
            return possibleValues;
        }

        /**
         * With Range true, each set bit i of Value adds i, scanning all 32 bits from the lowest.
         * Example: Value 5 (binary 101) gives [0, 2], and Value -1 gives 0 through 31. With Range
         * false, Value 5 gives [5]. A null or non-integer Value throws NumberFormatException
         * before either branch.
         */
        public List<Integer> toPossibleValuesFromRange() {
            int possibleIntValue = Integer.valueOf(Value);
            List<Integer> possibleValuesInt = new ArrayList<>();
            if (Range) {
                for (int mask = 1, i = 0; i < Integer.SIZE; i++, mask = mask << 1)
                    if ((possibleIntValue & mask) == mask)
                        possibleValuesInt.add(i);
            } else {
                possibleValuesInt.add(Integer.valueOf(possibleIntValue));
            }
            return possibleValuesInt;
        }

        public int getID() {
            return ID;
        }

        /**
         * Returns the same field as getID; the RemoteConfiguration queries use this name.
         */
        public int getIndex() {
            return ID;
        }

        public void setIndex(int index) {
            ID = index;
        }

        /** Val holds the current value as decimal text; no value reads as 0. */
        public int getCurrentValue() {
            // Surrounding spaces are trimmed, so " 12 " gives 12. Any other non-numeric text
            // throws NumberFormatException.
            return Val == null || Val.isEmpty() ? 0 : Integer.parseInt(Val.trim());
        }

        /** The values that Value allows, as toPossibleValuesFromRange reads them; without a Value, the range's values (none without a range). */
        public List<Integer> getPossibleValues() {
            // Example: an empty Value with a range From 1 To 3 gives [1, 2, 3]. An empty Value
            // without a range gives null, which checkPossibleValueIsEmpty treats as empty.
            if (Value == null || Value.isEmpty()) {
                return mRange != null ? mRange.toPossible() : null;
            }
            return toPossibleValuesFromRange();
        }
    }

    public static class ResponseError extends DiySocketDeviceConfigurationMessageParser.BaseCommand {
        @PossibleValues(values = {"A3"})
        @Element(Name = "Code")
        public String Code;
        @Element(Name = "ID")
        public Integer ID;

        public ResponseError() {
            super(RESPONSE_ERROR);
        }
    }

    public static class ResponseComplete extends DiySocketDeviceConfigurationMessageParser.BaseCommand {

        @Expose
        @PossibleValues(values = {"0", "1"})
        @Element(Name = "Complete")
        public int IsCompleted;

        public ResponseComplete() {
            super(RESPONSE_COMPLETE);
        }

        public int getCompleted() {
            return IsCompleted;
        }
    }

    /**
     * One preference of a GetPreferences reply: its current value and the range it may take.
     */
    public static class GetPreferenceData {
        @Element(Name = "Value")
        private int currentValue;

        @Element(Name = "Range")
        private ResponseRange mRange;

        public int getCurrentValue() {
            return currentValue;
        }

        public ResponseRange getRange() {
            return mRange;
        }
    }

    /**
     * A range of values from From to To in steps of Step (1 when absent), both ends included.
     */
    public static class ResponseRange {
        @Element(Name = "Step")
        private Float mStepCounter;

        @Element(Name = "From")
        Float From;

        @Element(Name = "To")
        Float To;

        public Float getStepCounter() {
            return mStepCounter;
        }

        @Override
        public String toString() {
            // Shows Step as 1.0 when it is absent, without storing that value as toPossible does.
            return "{ From: " + From + ",To: " + To + ",Step: " + (null == mStepCounter ? 1.0F : mStepCounter) + " }";
        }

        /** Null when the step is below 1 or does not divide the span. */
        public List<Integer> toPossible() {
            // A missing step is stored as 1, so later getStepCounter calls also return 1.
            if (null == mStepCounter) {
                mStepCounter = 1.0F;
            }
            // Steps below 1 are rejected by their integer part: 0.5 gives 0 and returns null,
            // while 1.5 passes.
            if (mStepCounter.intValue() < 1) {
                return null;
            }
            // From and To must both be present, because unboxing a null Float throws.
            float space = (To - From);
            if (space % mStepCounter != 0) {
                return null;
            }
            // Example: From 10, To 30, Step 5 gives a span of 20, which divides evenly, so length
            // is round(20 / 5 + 1) = 5 and the result is [10, 15, 20, 25, 30]. Each value is
            // recomputed from From rather than added step by step, so float error does not build
            // up, and each is truncated to int.
            int length = Math.round((space / mStepCounter) + 1.0F);
            List<Integer> rets = new ArrayList<>();
            float current = From;
            for (int i = 0; i < length; i++) {
                rets.add((int) current);
                current = From + (i + 1) * mStepCounter;
            }
            return rets;
        }
    }

    /**
     * Treats both null and an empty list as having no possible values; isResponseFromSetISU relies
     * on this.
     */
    static boolean checkPossibleValueIsEmpty(List<Integer> mPossibleValues) {
        return mPossibleValues == null || mPossibleValues.isEmpty();
    }
}
