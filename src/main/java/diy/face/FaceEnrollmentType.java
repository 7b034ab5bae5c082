package diy.face;

/**
 * Distinguishes enrolling a new person from updating an existing enrollment.
 */
public enum FaceEnrollmentType {

    /**
     * Enroll a new person.
     */
    DIY_TYPE_FACE_ENROLLMENT,



    /**
     * Update a person enrollment.
     */
    DIY_TYPE_FACE_UPDATE
}
