/*
 * Display kinds for a help entry; the JSON values body, header and bodyTight map to these
 * constants.
 */
package com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo;

import com.google.gson.annotations.SerializedName;
public  enum IsuHelpType {
    @SerializedName("body") BODY,
    @SerializedName("header") HEADER,
    @SerializedName("bodyTight") BODY_TIGHT
}
