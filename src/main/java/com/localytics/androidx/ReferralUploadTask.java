/*
 * Upload task carrying a stored payload. run calls reuploadFirstSession, which logs the payload
 * and posts it as analytics data to the application's uploads endpoint.
 */
package com.localytics.androidx;

public final class ReferralUploadTask extends BaseHttpTask
{
    public final String data;
    public final LiveLogger logger;

    public ReferralUploadTask(String name, String data, Agent environment, TaskInfo info, LiveLogger logger)
    {
        super(name, environment, info, logger);
        this.data = data;
        this.logger = logger;
    }

    @Override
    public final int reuploadFirstSession()
    {
        String content = data;
        // An empty payload skips both the log and the upload.
        if (!content.isEmpty())
        {
            logger.logEntry(LogLevel2.INFO, "[REFERRAL] reupload first session: " + content, null);
            AppSettings.getInstance();
            // The URL is the base URL followed by "<analytics host>/api/v4/applications/<app
            // id>/uploads".
            String url = AnimationSettings.getBaseUrl() + String.format("%s/api/v4/applications/%s/uploads", ConfigKey.ANALYTICS_HOST.getValue(), getAppId());
            upload(DataCategory.ANALYTICS, url, content, true);
        }
        // Returns 0 whether or not an upload was attempted.
        return 0;
    }

    @Override
    public final int getPriority()
    {
        return 0;
    }

    @Override
    public final void run()
    {
        reuploadFirstSession();
    }
}
