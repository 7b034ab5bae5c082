package app.face3;

/**
 * The face enrollment screen that FaceEnrollmentPresenter reports to; the presenter casts it to the
 * enrollment screen to show results, retakes and errors.
 */
public interface EnrollmentView {
}
