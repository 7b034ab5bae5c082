package test;

/**
 * The one row of the system-test menu list (SystemTestMenuFragment): the header that leads to the
 * test history. The list binds it by position only, so it carries no data.
 */
public final class NewTestItem {
}
