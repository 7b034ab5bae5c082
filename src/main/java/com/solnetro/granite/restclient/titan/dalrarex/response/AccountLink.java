package com.solnetro.granite.restclient.titan.dalrarex.response;

/**
 * Nested "accountLink" object of the linking result (PostDalraRexResponse); the app keeps it as
 * received and reads nothing inside it.
 */
public final class AccountLink {
}
