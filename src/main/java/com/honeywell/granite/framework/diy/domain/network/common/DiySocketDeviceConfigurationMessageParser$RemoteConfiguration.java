/*
 * Envelope that wraps a batch of commands or replies as a Session name plus a Cfg array; it is the
 * unit that Gson writes and reads. To build a request, Cfg is sized with the int constructor or
 * replaced through setCommand. Batches are joined with add or copied with the copy constructor.
 * After a reply is parsed, the query methods scan Cfg for one reply type, such as a completion,
 * error, device info or session reply. Every query method dereferences Cfg, so Cfg must be
 * non-null before any of them runs.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import java.util.Arrays;

import logging.Logger2;
import com.google.gson.annotations.SerializedName;

class RemoteConfiguration {
    /**
     * Every constructor first writes MobileAppDIY here. Only the copy constructor then replaces it
     * with the source's value.
     */
    @SerializedName("Session")
    private String Session;
    /**
     * Mixed array of request or reply objects, declared as Object so that any of the Cmd and
     * Response classes can sit in it. The field is package-visible.
     */
    @SerializedName("Cfg")
    Object[] Cfg;

    /**
     * A size of zero or less leaves Cfg null rather than allocating an empty array. For a positive
     * size, each slot starts as null until it is filled.
     */
    public RemoteConfiguration(int size) {
        this.Session = "MobileAppDIY";
        if (size > 0) {
            this.Cfg = new Object[size];
        } else {
            this.Cfg = null;
        }
    }

    /**
     * Leaves Cfg null. It has to be assigned through setCommand, add or the field itself before
     * any query method runs.
     */
    public RemoteConfiguration() {
        this.Session = "MobileAppDIY";
    }

    /**
     * True when a short batch holds a Session reply, whatever that reply's Connected flag says.
     */
    public boolean isSessionResponse() {
        return isSessionResponse(false);
    }

    /**
     * Only batches of fewer than three entries count; with three or more, every element is skipped
     * and the result is false. A matching Session reply yields true, or yields its Connected flag
     * when openSession is set. If several replies match, the last one decides. Example: Cfg
     * holding one Session reply with Connected false gives true when openSession is false, but
     * false when openSession is true.
     */
    private boolean isSessionResponse(boolean openSession) {
        boolean status = false;
        for (Object cmds : Cfg) {
            if (!(Cfg.length < 3) || !(cmds instanceof CmdSessionResponse)){
                continue;
            }
            CmdSessionResponse sessionResponse = (CmdSessionResponse) cmds;
            if (sessionResponse.Cmd.equals("Session")) {
                status = openSession ? sessionResponse.Connected : true;
            }
        }
        return status;
    }

    /**
     * Shallow copy: the new array holds the same element references. Replacing a slot in one
     * instance does not affect the other, but the command objects themselves are shared.
     */
    public RemoteConfiguration(RemoteConfiguration remoteConfig) {
        this.Session = "MobileAppDIY";
        this.Session = remoteConfig.Session;
        Object[] objArr = remoteConfig.Cfg;
        this.Cfg = null == objArr ? null : Arrays.copyOf(objArr, objArr.length);
    }

    /**
     * Appends remoteConfig's entries after this instance's entries in a fresh array and leaves
     * Session untouched. A null array counts as length zero, and the result is null when both
     * sides are empty. Example: 2 entries here plus 3 there give a 5-slot array, with the added
     * entries at indexes 2 to 4.
     */
    public void add(RemoteConfiguration remoteConfig) {
        Object[] objArr;
        Object[] objArr2 = this.Cfg;
        int objLength2 = null == objArr2 ? 0 : objArr2.length;
        Object[] objArr3 = remoteConfig.Cfg;
        int objLength = null == objArr3 ? 0 : objArr3.length;
        int newArrayLength = objLength2 + objLength;
        if (newArrayLength > 0) {
            // A null starting array is swapped for an empty one, so Arrays.copyOf can pad it with
            // nulls up to the combined length before the second array is copied in.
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

    /**
     * Whether the configuration holds the temperature scale response (ID 4).
     */
    public boolean containsTemperatureScale() {
        // Returns on the first match. Entries of any other type fail the instanceof test and are
        // skipped.
        for (Object cfg : Cfg) {
            if (cfg instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmd && ((DiySocketDeviceConfigurationMessageParser.ResponseCmd) cfg).Cmd.equals("Resp") && ((DiySocketDeviceConfigurationMessageParser.ResponseCmd) cfg).getIndex() == 4) {
                return true;
            }
        }
        return false;
    }

    public Object[] getCfg() {
        return Cfg;
    }

    /**
     * True when any entry is a Complete reply or a DeviceID status reply. The flag is never reset
     * and the loop runs to the end, so the order of entries does not matter. DeviceID is compared
     * ignoring case, while Complete must match exactly.
     */
    public boolean isComplete() {
        boolean z = false;
        for (Object cmds : Cfg) {
            if (cmds instanceof DiySocketDeviceConfigurationMessageParser.ResponseComplete) {
                if (((DiySocketDeviceConfigurationMessageParser.ResponseComplete) cmds).Cmd.equals("Complete")) {
                    z = true;
                }
            } else if (cmds instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmdDeviceIDStatus && ((DiySocketDeviceConfigurationMessageParser.ResponseCmdDeviceIDStatus) cmds).Cmd.equalsIgnoreCase("DeviceID")) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Returns true on the first device info reply after logging its model and version fields.
     * Entries of other types are ignored.
     */
    public boolean isDeviceInfoResponse() {
        for (Object cmds : Cfg) {
            if (cmds instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmdDeviceInfo) {
                DiySocketDeviceConfigurationMessageParser.ResponseCmdDeviceInfo deviceInfo = (DiySocketDeviceConfigurationMessageParser.ResponseCmdDeviceInfo) cmds;
                Logger2.S("[DIYREG-META]", "<<<<<<<<<<<< Device Info response, model: " + deviceInfo.Model + ", ver: " + deviceInfo.Ver + ", swver: " + deviceInfo.SwVer + " >>>>>>>>>>>>");
                return true;
            }
        }
        return false;
    }

    /**
     * True when any entry is a ResponseError whose Cmd is exactly Error. The error message itself
     * is not inspected.
     */
    public boolean isResponseError() {
        boolean isError = false;
        for (Object cmds : Cfg) {
            if (cmds instanceof DiySocketDeviceConfigurationMessageParser.ResponseError && ((DiySocketDeviceConfigurationMessageParser.ResponseError) cmds).Cmd.equals("Error")) {
                isError = true;
            }
        }
        return isError;
    }

    /**
     * Only batches of fewer than four entries are examined. The result is true when one entry is a
     * Resp reply for the given index whose possible-value list counts as empty under
     * checkPossibleValueIsEmpty. Example: index 7 with a single Resp reply for ID 7 and no
     * Possible list gives true. The same reply with Possible holding 0 and 1 gives false.
     */
    public boolean isResponseFromSetISU(int index) {
        boolean isResponse = false;
        if (Cfg.length < 4) {
            for (Object cmds : Cfg) {
                if (cmds instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmd) {
                    DiySocketDeviceConfigurationMessageParser.ResponseCmd rsp = (DiySocketDeviceConfigurationMessageParser.ResponseCmd) cmds;
                    if (rsp.Cmd.equals("Resp") && index == rsp.getIndex() && DiySocketDeviceConfigurationMessageParser.checkPossibleValueIsEmpty(rsp.mPossibleValues)) {
                        isResponse = true;
                    }
                }
            }
        }
        return isResponse;
    }

    /**
     * Generic form of the type checks below. Returns true on the first entry that is an instance
     * of type or of a subclass; null slots never match.
     */
    public <T> boolean isResponseInstanceOf(Class<T> type) {
        for (Object cfg : this.Cfg) {
            if (type.isInstance(cfg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any entry is a sensed-terminal reply, whatever its map contains.
     */
    public boolean isSensedTerminalsResponse() {
        for (Object cmds : Cfg) {
            if (cmds instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmdSensedTerminal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isSessionResponse, but the Session reply must also report Connected as true.
     */
    public boolean isSessionOpenResponse() {
        return isSessionResponse(true);
    }

    /**
     * True when any entry is a time-setting reply; none of its fields are read.
     */
    public boolean isSetStatTimeResponse() {
        for (Object cmds : Cfg) {
            if (cmds instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmdSetStatTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides from the first device info reply only. The result is true when its model,
     * lower-cased, contains trade, so any letter case matches. With no such reply, the result is
     * false.
     */
    public boolean isTradeDevice() {
        for (Object cmds : Cfg) {
            if (cmds instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmdDeviceInfo) {
                DiySocketDeviceConfigurationMessageParser.ResponseCmdDeviceInfo deviceInfo = (DiySocketDeviceConfigurationMessageParser.ResponseCmdDeviceInfo) cmds;
                Logger2.S("[DIYREG-META]", "<<<<<<<<<<<< Device Info response, model: " + deviceInfo.Model + " >>>>>>>>>>>>");
                return deviceInfo.Model.toLowerCase().contains("trade");
            }
        }
        return false;
    }

    /**
     * True when any entry is a user wire configuration reply, whatever its map contains.
     */
    public boolean isUserEditedTerminalResponse() {
        for (Object cmds : Cfg) {
            if (cmds instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmdUserTerminalConfig) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the given array reference without copying, so later changes to the caller's array
     * show through in this instance.
     */
    public void setCommand(Object[] commands) {
        this.Cfg = commands;
    }
}
