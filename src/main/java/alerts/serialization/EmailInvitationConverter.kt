/*
 * Turns a JSON string into a CaspianEmailInvitationResponse by parsing it as an array of
 * GetCaspianEmailInvitation and wrapping that array; a null string gives null, and no parsing is
 * attempted.
 */
package alerts.serialization

import app.diy3.JsonUtils
import com.solnetro.granite.restclient.titan.alerts.response.GetCaspianEmailInvitation

/**
 *   Converter to get GetCaspianEmailInvitation entity object from string response
 */

object EmailInvitationConverter {
    fun toObj(response: String?): CaspianEmailInvitationResponse? {
        if (response != null) {
            val invitations =
                JsonUtils.fromJson(
                    Array<GetCaspianEmailInvitation>::class.java,
                    response
                ) as Array<GetCaspianEmailInvitation>
            return CaspianEmailInvitationResponse(invitations)
        } else {
            return null
        }
    }
}
