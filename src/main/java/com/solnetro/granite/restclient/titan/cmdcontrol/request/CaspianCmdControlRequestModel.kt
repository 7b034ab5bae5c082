/*
 * Holds an operation id and an optional Parameters list, and toJson serializes them with a default
 * Gson, which leaves out parameters when it is null.
 */
package com.solnetro.granite.restclient.titan.cmdcontrol.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class CaspianCmdControlRequestModel(
    @SerializedName("operationId")
    private var operationId: String,

    @SerializedName("parameters")
    private val parameters: MutableList<Parameters>?=null)
{
    fun toJson() =
        Gson().toJson(this)
}
