package invitation;

import com.google.gson.annotations.SerializedName;

/**
 * The body of an invitation to a location: the address the invitation goes to.
 */
public final class InvitationRequest {

    @SerializedName("email")
    public final String email;

    public InvitationRequest(String email) {
        this.email = email;
    }
}
