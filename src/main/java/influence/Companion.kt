/*
 * Declares an empty singleton object named Companion in package influence.
 */
package influence

object Companion
