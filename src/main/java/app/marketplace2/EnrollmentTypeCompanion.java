package app.marketplace2;

/**
 * The companion object of EnrollmentType, as the enum exposes it in its Companion field; it holds no
 * state of its own.
 */
public final class EnrollmentTypeCompanion {
}
