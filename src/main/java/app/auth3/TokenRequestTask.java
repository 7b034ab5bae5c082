/*
 * Runs the refresh-token HTTP exchange: fetchToken POSTs the form-encoded parameters of the
 * MessengerIpcClient request to its URL and parses the reply. The reply becomes a
 * TokenErrorResponse or a TokenResponse tagged with the request's policy. Failures are retried
 * once and then turned into error responses instead of being thrown. A second pair of constructors
 * reuses the same fields to hold an ObservableArrayList change: kind, new and old items, index and
 * count.
 */
package app.auth3;

import android.content.Context;
import android.net.Uri;

import app.core.MessengerIpcClient;
import app.lyric.util.AppHelper;
import app.observable.ChangeKind;
import app.observable.ObservableArrayList;
import com.honeywell.granite.idaas.domain.model.ITokenResponse;
import com.honeywell.granite.idaas.domain.model.TokenErrorResponse;
import com.honeywell.granite.idaas.domain.model.TokenResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import json.elements.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class TokenRequestTask {
   public final Object request;
   public final Object listener;
   public final Object authManager;
   /**
    * Caps fetchToken at two attempts in total, counted by attemptCount.
    */
   public final int maxRetries;
   public Object task;
   public int attemptCount;

   public TokenRequestTask(Context _context, MessengerIpcClient client, TokenListener listener) {
      attemptCount = 0;
      // out of 2
      maxRetries = 2;
      this.request = client;
      this.listener = listener;
      this.authManager = AuthManager.getInstance(_context);
   }

   public TokenRequestTask(ObservableArrayList list, ChangeKind kind) {
      this(list, kind, null, null,-1, -1);
   }

   /**
    * For list changes, the fields hold the change kind, the new and old items, the index, the
    * count and the list, in that order.
    */
   public TokenRequestTask(ObservableArrayList list, ChangeKind kind, ArrayList newItems, ArrayList oldItems, int index, int count) {
      this.request = kind;
      this.listener = newItems;
      this.authManager = oldItems;
      this.maxRetries = index;
      this.attemptCount = count;
      this.task = list;
   }

   public final ITokenResponse fetchToken() {
      ITokenResponse result = null;

      Object data = null;
      Object errorData = null;

      HttpURLConnection conn = null;
      try {
         // prepare
         attemptCount ++;
         MessengerIpcClient client = (MessengerIpcClient) request;
         URL url = new URL((String) client.state);
         conn = (HttpURLConnection) url.openConnection();

         conn.setRequestMethod("POST");
         conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
         conn.setRequestProperty("Accept", "application/json");
         conn.setRequestProperty("User-Agent", AppHelper.getUserAgent());
         conn.setDoOutput(true);

         // write
         client = (MessengerIpcClient) request;
         String queryParameters = client.buildQueryString();

         conn.setRequestProperty("Content-Length", String.valueOf(queryParameters.length()));
         try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream())) {
            outputStreamWriter.write(queryParameters);
            outputStreamWriter.flush();
         }

         // read
         if ((conn.getResponseCode() >= 200) && (conn.getResponseCode() < 300))
            // good response
            data = conn.getInputStream();
         else
            //error response
            errorData = conn.getErrorStream();

         try (BufferedReader br = new BufferedReader(new InputStreamReader(errorData == null ? (InputStream) data : (InputStream) errorData))) {
            char[] response = new char[1024];
            StringBuilder sb = new StringBuilder();
            int bytesRead;
            while ((bytesRead = br.read(response)) != -1) {
               sb.append(response, 0, bytesRead);
            }

            String sBuf = sb.toString();

            String policy = Uri.parse((String) client.state).getQueryParameter("p");

            // Any body that contains the text error anywhere is treated as an error response. Both
            // result types get the policy from the URL's p parameter.
            if (sBuf.contains("error"))
               result = new JsonParser().fromJson(TokenErrorResponse.class, sBuf);
            else
               result = TokenResponse.parse(sBuf);
            result.policy = policy;
         }

      } catch (Exception e) {
         NetworkLog.logError(e.getMessage(), e);

         // retry
         if (attemptCount < maxRetries) {
            result = fetchToken();
         } else {
            if (e instanceof UnknownHostException ||
                    e instanceof SocketTimeoutException ||
                    e instanceof SocketException) {
               return new TokenErrorResponse(
                       "No Internet",
                       e.getMessage());
            } else {
               return new TokenErrorResponse(
                       "Some Exception",
                       e.getMessage());
            }
         }
      } finally {
         NetworkLog.logDebug("Finally block");
         // Each recursive attempt disconnects its own connection in its own finally block.
         if (conn != null) {
            conn.disconnect();
         }
      }

      return result;
   }
}
