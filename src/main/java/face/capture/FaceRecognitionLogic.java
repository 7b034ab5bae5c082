/*
 * Keeps the face records that a capture session must fill and picks the next one that still needs
 * work. centerOnly must be set before initFaces, which builds either one center record or one
 * record per orientation, each marked not captured. nextFace then walks that list forward.
 */
package face.capture;

import app.face.FaceRecord;
import app.face.FaceStatus;
import app.face2.FaceOrientation;

import fensadex.CoachMarkCallback;
import logging.Logger2;

import java.util.ArrayList;

public final class FaceRecognitionLogic {
    public boolean centerOnly;
    public CoachMarkCallback status;
    public ArrayList<FaceRecord> faces;
    public int retryLimit;
    public int timeoutMs;
    public String lastResult;

    /**
     * Sets retryLimit to 8 and timeoutMs to 500. faces stays null until initFaces runs, so
     * nextFace returns null before that.
     */
    public FaceRecognitionLogic() {
        FaceStep step = FaceStep.GET_STARTED;
        this.retryLimit = 8;
        this.timeoutMs = 500;
    }

    public final void initFaces() {
        Logger2.debug("FaceRecognitionLogic, initFaces faces");
        // Each call replaces the list, discarding any status stored on the earlier records.
        this.faces = new ArrayList<>();
        if (this.centerOnly) {
            FaceRecord face = new FaceRecord();
            face.image = FaceOrientation.FACE_ORIENTATION_CENTER;
            face.status = FaceStatus.FACE_NOT_CAPTURED;
            face.sessionId = null;
            this.faces.add(face);
            return;
        }
        for (FaceOrientation orientation : FaceOrientation.values()) {
            FaceRecord face2 = new FaceRecord();
            face2.image = orientation;
            face2.status = FaceStatus.FACE_NOT_CAPTURED;
            face2.sessionId = null;
            this.faces.add(face2);
        }
    }

    public final FaceRecord nextFace(final FaceRecord faceRecord) {
        FaceRecord faceRecord2;
        search:
        {
            if (this.faces != null && !this.faces.isEmpty()) {
                // A null argument returns the first record whatever its status. Otherwise the scan
                // starts right after the given record and returns the first one that is not
                // captured or not validated, without wrapping back to earlier records.
                if (faceRecord == null) {
                    faceRecord2 = this.faces.get(0);
                } else {
                    // A record that is not in the list gives index -1, so the scan starts from
                    // index 0.
                    final int index = this.faces.indexOf(faceRecord);
                    int i = index + 1;
                    while (true) {
                        if (i >= this.faces.size()) {
                            break;
                        }
                        if (this.faces.get(i).status == FaceStatus.FACE_NOT_CAPTURED || this.faces.get(i).status == FaceStatus.FACE_NOT_VALIDATED) {
                            faceRecord2 = this.faces.get(i);
                            break search;
                        }
                        ++i;
                    }
                    faceRecord2 = null;
                }
            } else {
                faceRecord2 = null;
            }
        }
        FaceStep step;
        if (faceRecord2 == null) {
            step = FaceStep.GET_STARTED;
        } else {
            step = FaceStep.GET_STARTED;
        }
        return faceRecord2;
    }
}
