/*
 * Names each camera request kind; CameraApiClient stores the active kind to route replies and
 * errors, and getReadableName returns the label given to each constant's constructor.
 */
package app.camera;

import app.error.HasReadableName;

/**
 * Enumeration of APIs to be called for Camera RestClient
 * 
 * 
 */
public enum CameraApiRequest implements HasReadableName {

	FETCH_IMAGE("Camera Fetch Image"),
	GET_DASHBOARD_CAMERA_VIEW("Camera Fetch Dashboard View"),
	GET_APP_ACCESS_TOKEN("Camera Fetch App Access Token"),
	GET_CLIP_KEY("Camera Fetch Clip Key"),
	GET_LIVE_FEED_URI("Camera Fetch Live Feed Uri"),
	GET_CAMERA_VIDEO_CLIPS("Camera Fetch Video Clips"),
	DELETE_VIDEO_CLIPS("Camera Delete Video Clips"),
	test("test"),
        GET_ACTIVITY_LOG_CLIPS("Camera Fetch Acitivity Log Clips");
         
	

	
	private CameraApiRequest(String name){
		this.name = name;
	}

	
	@Override
	public String getReadableName() {
		return name;
	}
	
	private String name;



}
