/*
 * Empty class whose private constructor stops outside code from creating instances.
 */
package lib.common

class CommonHolder private constructor()
