package com.honeywell.granite.restclient.eula.response;

import x8.c_2;

/**
 * Fields stay null until assigned; check mPendingEulas before iterating it.
 */
public class ReAcceptEulaResponse
{
  @c_2("code")
  public String    mTitle;

  @c_2("message")
  public String    mMessage;

  @c_2("pendingEulas")
  public String[] mPendingEulas;

}
