/*
 * Three contact slots; ContactClickListener stores one slot's constant name as the selected role.
 */
package app.fenratia;

public enum ContactRole {
    PRIMARY_CONTACT, SECONDARY_CONTACT, TERTIARY_CONTACT;
}
