package com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo;

import serialization.JsonName;

/**
 * The JsonName values are the type strings used in the help JSON assets.
 */
public  enum IsuHelpType {
    @JsonName("body") BODY,
    @JsonName("header") HEADER,
    @JsonName("bodyTight") BODY_TIGHT
}
