/*
 * Immutable holder for one user id, which may be null.
 */
package locationdata;

public final class UserIdHolder {
    public final Integer id;

    public UserIdHolder(Integer id) {
        this.id = id;
    }
}
