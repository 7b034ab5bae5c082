/*
 * A row view that holds a person's person, face and location ids along with a name label and a
 * status image. The id fields are plain get/set values. getPersonName and setPersonName work
 * directly on personNameView, and setBgImage and setBitmap work on statusIcon. Those views must
 * therefore be assigned before these calls; statusIcon is assigned through setStatusIcon.
 */
package com.honeywell.granite.videosolution.presentation.fragment.facerecoginition;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import events.EventSubscriber;

public class PersonDataView extends LinearLayout implements EventSubscriber {

    public ImageView statusIcon;
    public String personId;
    public String faceId;
    public String locationId;
    public TextView personNameView;
    /**
     * Only stored by setAddNew; nothing here reads it.
     */
    public boolean addNew = false;

    public PersonDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        // Reads the label's current text rather than a stored field, so it returns whatever was
        // last shown.
        return personNameView.getText().toString();
    }

    public void setPersonName(String personName) {
        this.personNameView.setText(personName);
    }

    // Intentionally does nothing.
    public void setEtaActive(boolean isActive) {
    }

    public void setBgImage(int resourceId) {
        this.statusIcon.setImageResource(resourceId);
    }

    public void setBitmap(Bitmap bitmap) {
        this.statusIcon.setImageBitmap(bitmap);
    }

    public void setStatusIcon(ImageView statusIcon) {
        this.statusIcon = statusIcon;
    }

    public ImageView getStatusIcon() {
        return statusIcon;
    }

    public void setAddNew(boolean addNew) {
        this.addNew = addNew;
    }

    /**
     * Posted event data is received but produces no action.
     */
    @Override
    public final void onPostData(Object data) {
    }
}
