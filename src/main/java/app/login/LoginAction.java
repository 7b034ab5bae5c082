/*
 * Which flow LoginFragment is running: signing in or creating an account.
 */
package app.login;

public enum LoginAction
{
    LOGIN,
    CREATE_ACCOUNT
}
