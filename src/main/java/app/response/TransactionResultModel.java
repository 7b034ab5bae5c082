/*
 * Holds a parsed TransactionResult. getParsedResponse decodes the bytes with the default charset
 * and wraps the JsonUtils result in a new model.
 */
package app.response;

import app.diy3.JsonUtils;
import app.error.HasReadableName;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.diy.response.das.TransactionResult;

public final class TransactionResultModel extends EmptyResponse implements ResponseParser
{
	
    /**
     * Not set by this class, so a freshly parsed model has a null source.
     */
    public HasReadableName source;
	public final TransactionResult transactionResult;

	public TransactionResultModel(TransactionResult paramTransactionResult)
	{
		transactionResult = paramTransactionResult;
	}

	@Override
	public final Object getParsedResponse(byte[] paramArrayOfByte)
	{
		return new TransactionResultModel(JsonUtils.fromJson(TransactionResult.class, new String(paramArrayOfByte)));
	}
}
