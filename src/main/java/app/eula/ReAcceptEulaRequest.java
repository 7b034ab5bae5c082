package app.eula;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.eula.response.ReAcceptEulaResponse;

/**
 * Immutable holder: the response is fixed in the constructor and may be null.
 */
public final class ReAcceptEulaRequest extends EmptyResponse
{
	public final ReAcceptEulaResponse response;
	
	/**
	 * Constructor
	 *
	 * @param response the re-accept EULA response to hold
	 */
	public ReAcceptEulaRequest(final ReAcceptEulaResponse response) {this.response = response;}
}
