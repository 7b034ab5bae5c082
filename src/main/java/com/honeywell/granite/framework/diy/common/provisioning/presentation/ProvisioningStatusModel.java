/*
 * Holds the texts the provisioning screen shows for one status: the dialog title and message, an
 * error type and the progress label. The three-argument constructor leaves the progress label
 * null, and setProgressbar_tittle can fill it later. The no-argument constructor leaves every
 * field null. ProvisioningFragment uses the error type both as the dialog tag and to pick what OK
 * does.
 */
package com.honeywell.granite.framework.diy.common.provisioning.presentation;

public final class ProvisioningStatusModel
{
  private String message;
  private String title;
  private String error_type;
  private String progressbar_tittle;
  
  public ProvisioningStatusModel(String title, String message, String error_type)
  {
    this.message = message;
    this.title = title;
    this.error_type = error_type;
  }
  
  public ProvisioningStatusModel(String title, String message, String error_type, String progressbar_tittle)
  {
    this.message = message;
    this.title = title;
    this.error_type = error_type;
    this.progressbar_tittle = progressbar_tittle;
  }
  
  public ProvisioningStatusModel() {}
  
  public String getErrorType()
  {
    return this.error_type;
  }
  
  public String getMessage()
  {
    return this.message;
  }
  
  public String getProgressBarTittle()
  {
    return this.progressbar_tittle;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setProgressbar_tittle(String progressbar_tittle)
  {
    this.progressbar_tittle = progressbar_tittle;
  }
}
