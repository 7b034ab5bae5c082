/*
 * Turns an optional JSON string into an InviteUserResponseParser by reading it as an array of
 * KTGetInviteUserResponse through JsonUtils.
 */
package app.invite2

import app.diy3.JsonUtils
import com.solnetro.granite.restclient.titan.location.inviteuser.response.KTGetInviteUserResponse

object LocationMetaDataParser {
    fun toObj(json: String?): InviteUserResponseParser? {
        return if (json != null) {
            val inviteUserArr: Array<KTGetInviteUserResponse> =
                JsonUtils.fromJson(
                    Array<KTGetInviteUserResponse>::class.java,
                    json
                )
            InviteUserResponseParser(inviteUserArr)
        } else {
            // A null input gives null, not a parser wrapping an empty array.
            null
        }
    }
}
