/*
 * Turns a response body holding a JSON array into a GroupedSensorDataResponse whose sensorData
 * field carries the parsed GroupedSensorData elements.
 */
package sensordata;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.diy.response.wld.GroupedSensorData;

public final class GroupedSensorDataResponse extends EmptyResponse implements ResponseParser {

    public GroupedSensorData[] sensorData;

    @Override
    public Object getParsedResponse(byte[] dataAr) {
        // new String(byte[]) decodes the bytes with the platform's default charset.
        String dataArString = new String(dataAr);
        // A fresh object is returned, and this instance's own sensorData is left untouched.
        GroupedSensorDataResponse groupedSensorDataResponse = new GroupedSensorDataResponse();
        groupedSensorDataResponse.sensorData = JsonUtils.fromJson(GroupedSensorData[].class, dataArString);

        return groupedSensorDataResponse;
    }
}
