/*
 * Marks the active network as having internet, then opens the sign-in activity with the DIY extra,
 * which shows the registration form. The bad-input test checks which field errors show and that
 * the form's email stays null. The good-input test plays a small HTTP server on a loopback socket:
 * it answers the EULA GET with eulaId 7, then pumps the main looper until the account POST arrives
 * and checks that its JSON carries the email, the first name and that id. The last test goes from
 * the form to sign-in and back.
 */
package login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;

import app.login.LoginFragment;
import app.ui.progress.ProgressDialogs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Job 4: create account. LoginActivity, started for the DIY flow, shows the registration form; bad input
 * shows the form's errors and sends nothing; good input fetches the EULA, then posts the account with its id.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** The progress dialog is static: one an earlier test showed belongs to a window that is gone. */
    @Before
    public void forgetAnEarlierTestsDialog() {
        ProgressDialogs.dialog = null;
    }

    private RegistrationFragment openForm() {
        // Gives the active network NET_CAPABILITY_INTERNET, so code asking the connectivity
        // manager about it sees internet access.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);

        // With DiyActivity.FromDiy set true the activity opens on the registration form, as the
        // assertion below requires.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("DiyActivity.FromDiy", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertTrue(activity.getCurrentDetailFragment() instanceof RegistrationFragment);
        return (RegistrationFragment) activity.getCurrentDetailFragment();
    }

    /**
     * Arguments follow the form's field order; the last two are the password and its repeat, so
     * swapping them changes what the match check sees.
     */
    private static void fill(RegistrationFragment form, String first, String last, String email, String password, String repeat) {
        form.firstNameField.setText(first);
        form.lastNameField.setText(last);
        form.emailField.setText(email);
        form.passwordField.setText(password);
        form.passwordRepeatField.setText(repeat);
    }

    @Test
    public void badInputShowsTheFormErrors() {
        RegistrationFragment form = openForm();
        // A blank first name, a valid last name, a malformed email, a short password and a
        // differing repeat.
        fill(form, "  ", "Doe", "not-an-email", "short", "other");

        form.createAccountButton.performClick();

        assertEquals(View.VISIBLE, form.firstNameErrorText.getVisibility());
        assertEquals(View.GONE, form.lastNameErrorText.getVisibility());
        assertEquals(View.VISIBLE, form.emailErrorText.getVisibility());
        assertEquals(View.VISIBLE, form.passwordFormatErrorText.getVisibility());
        // The match error stays hidden even though "short" and "other" differ, while the format
        // error shows.
        assertEquals(View.GONE, form.passwordMatchErrorText.getVisibility());
        // The email stays null, so bad input never reached the step that stores the address.
        assertEquals(null, form.email);
    }

    @Test
    public void goodInputFetchesTheEulaThenPostsTheAccount() throws Exception {
        // Backlog 1 and bound to loopback only; accept waits at most 20 s.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(20000);
            // Set before the form opens, so both requests below come to this socket; it is not
            // restored afterwards.
            RestClientConfig.getInstance().mChilBaseUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
            RegistrationFragment form = openForm();
            fill(form, "Jane", "Doe", "jane@example.com", "Secret123", "Secret123");

            form.createAccountButton.performClick();

            assertEquals(View.GONE, form.emailErrorText.getVisibility());
            // Good input is copied into the form's email before any request is answered.
            assertEquals("jane@example.com", form.email);
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = in.readLine();
                // The locale query value varies, so only the path prefix is checked.
                assertTrue(requestLine, requestLine.startsWith("GET /api/v2/EULA?localeId="));
                // Skips headers up to the blank line; a GET carries no body, so nothing more is
                // read.
                while (!in.readLine().isEmpty()) {
                }
                String body = "{\"eulaId\":7,\"eulaText\":\"terms\"}";
                OutputStream out = socket.getOutputStream();
                // Content-Length uses body.length(), which equals the byte count only because the
                // body is ASCII; Connection: close stops the client reusing this socket, so the
                // POST comes on a new connection.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length()
                        + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
                out.flush();
            }

            // The EULA answer is delivered on the main looper; the fragment then posts the account.
            server.setSoTimeout(200);
            Socket post = null;
            // Up to 100 rounds of idle plus a 200 ms accept wait, about 20 s in all, before the
            // assertion gives up.
            for (int i = 0; i < 100 && post == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    post = server.accept();
                } catch (SocketTimeoutException waiting) {
                }
            }
            assertTrue("no account request", post != null);
            try (Socket socket = post) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("POST /api/user HTTP/1.1", in.readLine());
                int length = 0;
                // Same header walk as before: stop at the blank line, keep only Content-Length.
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                int read = 0;
                // Loops because read may return fewer characters than asked for.
                while (read < length) {
                    read += in.read(body, read, length - read);
                }
                String json = new String(body);
                // Substring checks leave key order and any other fields free.
                assertTrue(json, json.contains("\"email\":\"jane@example.com\""));
                assertTrue(json, json.contains("\"firstName\":\"Jane\""));
                assertTrue(json, json.contains("\"acceptedEULAId\":7"));
            }
        }
    }

    @Test
    public void backFromTheSignInGoesBackToTheForm() {
        RegistrationFragment form = openForm();
        LoginActivity activity = (LoginActivity) form.getActivity();

        // performClick returns true only if a click listener ran.
        assertTrue(form.loginButton.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentDetailFragment() instanceof LoginFragment);

        // Back returns to the form, so sign-in was shown on top of it rather than in its place.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentDetailFragment() instanceof RegistrationFragment);
    }
}
