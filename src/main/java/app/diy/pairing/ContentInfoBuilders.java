/*
 * Static helpers that create a ContentInfo builder from a clip and source and set its flags, link
 * URI or extras, plus one that marks a JobInfo builder as expedited. Each call forwards directly
 * to the platform builder method of the same purpose.
 */
package app.diy.pairing;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Helper class for creating ContentInfo
 */

public abstract class ContentInfoBuilders {
	public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
		return new ContentInfo.Builder(clip, source);
	}

	public static void setExpeditedJob(JobInfo.Builder builder) {
		builder.setExpedited(true);
	}

	public static void setContentFlags(ContentInfo.Builder builder, int flags) {
		builder.setFlags(flags);
	}

	public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri) {
		builder.setLinkUri(linkUri);
	}

	public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
		builder.setExtras(extras);
	}
}
