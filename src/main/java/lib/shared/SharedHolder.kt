/*
 * Empty class whose private constructor stops outside code from creating instances.
 */
package lib.shared

class SharedHolder private constructor()
