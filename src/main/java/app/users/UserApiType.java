package app.users;

import app.error.HasReadableName;

/**
 * The type User api.
 */
public enum UserApiType implements HasReadableName
{
    /**
     * Create user api type.
     */
    CREATE_USER("User Create"),
    /**
     * Create user with basic api type.
     */
    CREATE_USER_WITH_BASIC("User Create With Basic"),
    /**
     * Update user api type.
     */
    UPDATE_USER("User Update"),
    /**
     * Delete user api type.
     */
    DELETE_USER("User Delete"),
    /**
     * Gets user.
     */
    GET_USER("User Fetch"),
    /**
     * Gets the session config.
     */
    GET_CONFIG("User Fetch Config");

    /**
     * Label returned by getReadableName; login in UserApiRequest reports under GET_CONFIG, so its
     * label is "User Fetch Config".
     */
    private String name;

    UserApiType(String name)
    {
        this.name = name;
    }

    @Override
    public String getReadableName()
    {
        return name;
    }
}
