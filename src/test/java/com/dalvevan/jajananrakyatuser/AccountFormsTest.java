/*
 * Drives the login, registration, change-email and change-password screens through Robolectric
 * against AppTest's per-test server, by typing into their EditTexts and clicking their buttons.
 * Field checks are read back at once from each TextInputLayout's error. Anything that needs the
 * server is waited for, with dialogAfter for alerts and await for session or field changes. Each
 * outcome is then confirmed from outside the screen: by the stored session, by the next started
 * activity, or by a fresh login through loginSucceeds. Server failures are injected with
 * server.fail before the forms are used.
 */
package com.dalvevan.jajananrakyatuser;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.activity.login.LoginActivity;
import com.dalvevan.jajananrakyatuser.activity.register.RegisterActivity;
import com.dalvevan.jajananrakyatuser.activity.ubahemail.UbahEmailActivity;
import com.dalvevan.jajananrakyatuser.activity.ubahpassword.UbahPasswordActivity;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and the account forms against the server stand-in. */
public class AccountFormsTest extends AppTest {

    /**
     * The password-rule message the forms set as a field error; depending on the case it appears
     * under the password or under its confirmation.
     */
    private static final String RULE = "Password harus terdiri dari minimal 8 character, huruf besar dan angka";

    /**
     * Sets the text directly, with no key events; text watchers on the field still fire, and the
     * taken-email check further down depends on that.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives the layout's error as a String, or null when none is set, so assertEquals can compare
     * it with a literal.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Consumes the next started intent, so two calls in a row check two different starts; if the
     * screen started nothing, the intent is null and the call fails with a NullPointerException.
     */
    private static void assertStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * Turns a login into a boolean: any exception from AppTest.login counts as refused, including
     * a null body or null data that is dereferenced there.
     */
    private static boolean loginSucceeds(String email, String password) {
        try {
            login(email, password);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A successful login stores the server's account in the session and starts MainActivity with
     * NEW_TASK and CLEAR_TASK, so going back does not return to the login screen.
     */
    @Test
    public void loginStoresTheSessionAndOpensHomeAsAFreshTask() throws Exception {
        final LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.et_email, "budi@example.com");
        type(screen, R.id.et_password, "Rahasia123");
        screen.findViewById(R.id.btn_login).performClick();
        final SessionManager session = new SessionManager(screen);
        // The login request runs asynchronously, so the looper is pumped until the session flag is
        // set, and only then is anything read.
        await(session::isLoggedIn);

        HashMap<String, String> user = session.getDataLogin();
        assertEquals("US-01", user.get(SessionManager.KEY_USER_CODE));
        assertEquals("Budi Santoso", user.get(SessionManager.KEY_NAMA));
        assertEquals("081234567890", user.get(SessionManager.KEY_PHONE));
        // The token is not compared with a literal; any value longer than ten characters passes.
        assertTrue(user.get(SessionManager.KEY_USER_TOKEN).length() > 10);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the two flags ignores any other flags the screen adds, while the equality
        // demands that both flags are present.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // The register link needs no server, so its start is checked right after the click.
        screen.findViewById(R.id.btn_to_regis).performClick();
        assertStarted(screen, RegisterActivity.class);
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        final LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // One click on an empty form sets an error on both layouts, not only on the first empty
        // one.
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("Harus Diisi", error(screen, R.id.input_layout_email));
        assertEquals("Harus Diisi", error(screen, R.id.input_layout_password));

        // An address with no domain suffix fails the screen's email check even though the password
        // is valid.
        type(screen, R.id.et_email, "budi@example");
        type(screen, R.id.et_password, "Rahasia123");
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("Harap Masukan Email Valid", error(screen, R.id.input_layout_email));

        type(screen, R.id.et_email, "budi@example.com");
        type(screen, R.id.et_password, "Salah1234");
        // Only this third click reaches the server; dialogAfter waits for the new alert and
        // returns its message.
        assertEquals("Email atau password salah", dialogAfter(() -> screen.findViewById(R.id.btn_login).performClick()));
        // A refusal must leave the session logged out and start no activity.
        assertFalse(new SessionManager(screen).isLoggedIn());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The registration form, filled in for a new account. */
    private static RegisterActivity registrationOfRina() {
        // Fills every field with valid values, including a password that meets the rule and a
        // matching confirmation, and leaves the submit click to the caller.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.et_email, "rina@example.com");
        type(screen, R.id.et_nama, "Rina Lestari");
        type(screen, R.id.et_phone, "081298765432");
        type(screen, R.id.et_password, "Bintang2026");
        type(screen, R.id.et_konfirmasi_password, "Bintang2026");
        return screen;
    }

    /**
     * The success alert's OK leads to LoginActivity and finishes the register screen; the new
     * credentials then log in at the server, which shows the account was stored.
     */
    @Test
    public void registerCreatesTheAccountAndLeadsToLogin() throws Exception {
        final RegisterActivity screen = registrationOfRina();

        assertEquals("Registrasi Berhasil", dialogAfter(() -> screen.findViewById(R.id.btn_register).performClick()));
        // The navigation runs only in the alert's OK action, so the start is checked after
        // pressOk, which also idles the looper.
        pressOk();
        assertStarted(screen, LoginActivity.class);
        assertTrue(screen.isFinishing());
        assertTrue(loginSucceeds("rina@example.com", "Bintang2026"));
    }

    @Test
    public void registerRejectsEachBadFieldAndATakenEmail() throws Exception {
        final RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A single click on the empty form puts the required-field error on all five layouts.
        screen.findViewById(R.id.btn_register).performClick();
        for (int id : new int[]{R.id.input_layout_email, R.id.input_layout_nama, R.id.input_layout_phone,
                R.id.input_layout_password, R.id.input_layout_konfirmasi_password}) {
            assertEquals("Harus Diisi", error(screen, id));
        }

        // An email without an @ is flagged, even though the confirmation differs from the password
        // at the same time.
        type(screen, R.id.et_email, "rina.example.com");
        type(screen, R.id.et_nama, "Rina Lestari");
        type(screen, R.id.et_phone, "081298765432");
        type(screen, R.id.et_password, "Bintang2026");
        type(screen, R.id.et_konfirmasi_password, "Bintang2027");
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("Harap Masukan Email Secara Valid", error(screen, R.id.input_layout_email));

        // With the email fixed, the password mismatch is reported as a toast rather than as a
        // field error.
        type(screen, R.id.et_email, "rina@example.com");
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("Konfirmasi password tidak sama", ShadowToast.getTextOfLatestToast());

        // A confirmation that both differs from the password and breaks the rule is reported with
        // RULE on the confirmation's own layout.
        type(screen, R.id.et_konfirmasi_password, "bintang");
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals(RULE, error(screen, R.id.input_layout_konfirmasi_password));

        // Typing an email that already has an account makes the screen ask the server as the text
        // changes, so the taken-email error appears without a click; await pumps the looper until
        // it does.
        type(screen, R.id.et_email, "budi@example.com");
        await(() -> "Email Sudah Terpakai".equals(error(screen, R.id.input_layout_email)));
        // Once the confirmation is valid, the taken email alone must still block submission.
        type(screen, R.id.et_konfirmasi_password, "Bintang2026");
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("Email Sudah Terpakai", error(screen, R.id.input_layout_email));
        assertNull("no request was sent", ShadowDialog.getLatestDialog());
    }

    /**
     * With every account endpoint answering HTTP 500, each form shows the status's reason phrase
     * in its alert instead of a message from the server.
     */
    @Test
    public void accountFormsShowTheServersHttpError() throws Exception {
        // These paths fail from the start of the test; login is not among them, so the later login
        // still succeeds.
        for (String path : new String[]{"user/exists", "user/register", "user/profile/email", "user/profile/password"}) {
            server.fail(path, 500);
        }
        final RegisterActivity register = registrationOfRina();
        assertEquals("Internal Server Error", dialogAfter(() -> register.findViewById(R.id.btn_register).performClick()));
        pressOk();

        // The login path is not failed, so the session is stored before the profile screens are
        // built.
        login("budi@example.com", "Rahasia123");
        final UbahEmailActivity email = Robolectric.buildActivity(UbahEmailActivity.class).setup().get();
        type(email, R.id.et_email, "budi.baru@example.com");
        type(email, R.id.et_password, "Rahasia123");
        assertEquals("Internal Server Error", dialogAfter(() -> email.findViewById(R.id.btn_ubah_email).performClick()));
        pressOk();

        final UbahPasswordActivity password = Robolectric.buildActivity(UbahPasswordActivity.class).setup().get();
        type(password, R.id.et_password, "Rahasia123");
        type(password, R.id.et_password_baru, "Kunci2027");
        type(password, R.id.et_password_konfirmasi, "Kunci2027");
        assertEquals("Internal Server Error", dialogAfter(() -> password.findViewById(R.id.btn_ubah_password).performClick()));
    }

    /**
     * Each weak value misses one part of the rule: the first has only seven characters, the second
     * has no upper-case letter, the third has no digit.
     */
    @Test
    public void passwordRuleWantsEightCharactersAnUpperCaseLetterAndADigit() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.et_nama, "Rina Lestari");
        type(screen, R.id.et_phone, "081298765432");
        type(screen, R.id.et_email, "rina@example.com");
        // The confirmation matches every time, so the password layout can only be reporting the
        // rule; the weak value is the assertion message, which names the failing case.
        for (String weak : new String[]{"Bintan9", "bintang2026", "Bintangku"}) {
            type(screen, R.id.et_password, weak);
            type(screen, R.id.et_konfirmasi_password, weak);
            screen.findViewById(R.id.btn_register).performClick();
            assertEquals(weak, RULE, error(screen, R.id.input_layout_password));
        }
    }

    /**
     * Changing the email checks empty fields and the format locally and leaves a wrong password
     * for the server to refuse; on success it updates the account tab and the address that logs
     * in.
     */
    @Test
    public void changeEmailChecksTheFieldsAndThePasswordThenTheNewEmailLogsIn() throws Exception {
        login("budi@example.com", "Rahasia123");
        final UbahEmailActivity screen = Robolectric.buildActivity(UbahEmailActivity.class).setup().get();
        screen.findViewById(R.id.btn_ubah_email).performClick();
        assertEquals("Harus Diisi", error(screen, R.id.input_layout_email));
        assertEquals("Harus Diisi", error(screen, R.id.input_layout_password));

        // An address with no @ is refused before any request is made.
        type(screen, R.id.et_email, "budi.baru");
        type(screen, R.id.et_password, "Rahasia123");
        screen.findViewById(R.id.btn_ubah_email).performClick();
        assertEquals("Harap Masukan Email Valid", error(screen, R.id.input_layout_email));

        type(screen, R.id.et_email, "budi.baru@example.com");
        // A wrong current password gets past the local checks, and the server's refusal comes back
        // as an alert.
        type(screen, R.id.et_password, "Rahasia999");
        assertEquals("Password salah", dialogAfter(() -> screen.findViewById(R.id.btn_ubah_email).performClick()));
        pressOk();

        type(screen, R.id.et_password, "Rahasia123");
        assertEquals("Email berhasil di ubah", dialogAfter(() -> screen.findViewById(R.id.btn_ubah_email).performClick()));
        // next builds the MainActivity that OK started, from its intent, so the account tab is
        // read from that screen.
        pressOk();
        assertEquals("the account tab shows the new email", "budi.baru@example.com", text(next(screen, MainActivity.class), R.id.tv_email_akun));
        // With the password unchanged, the new address logs in and the old one no longer does.
        assertTrue(loginSucceeds("budi.baru@example.com", "Rahasia123"));
        assertFalse(loginSucceeds("budi@example.com", "Rahasia123"));
    }

    /**
     * Changing the password checks three required fields, shows a toast for a mismatched
     * confirmation, shows the server's refusal of a wrong old password, and after success returns
     * to MainActivity.
     */
    @Test
    public void changePasswordChecksTheFieldsThenTheNewPasswordLogsIn() throws Exception {
        login("budi@example.com", "Rahasia123");
        final UbahPasswordActivity screen = Robolectric.buildActivity(UbahPasswordActivity.class).setup().get();
        screen.findViewById(R.id.btn_ubah_password).performClick();
        assertEquals("Harus Diisi", error(screen, R.id.input_layout_password_lama));
        assertEquals("Harus Diisi", error(screen, R.id.input_layout_password_baru));
        assertEquals("Harus Diisi", error(screen, R.id.input_layout_password_konfirmasi));

        // The old password is correct, but the new password and its confirmation differ by one
        // digit, so the mismatch is caught locally as a toast.
        type(screen, R.id.et_password, "Rahasia123");
        type(screen, R.id.et_password_baru, "Kunci2027");
        type(screen, R.id.et_password_konfirmasi, "Kunci2028");
        screen.findViewById(R.id.btn_ubah_password).performClick();
        assertEquals("Konfirmasi password tidak sama", ShadowToast.getTextOfLatestToast());

        // Two things change here: the old password is now wrong and the confirmation now matches,
        // so the request reaches the server, which refuses it.
        type(screen, R.id.et_password, "Rahasia124");
        type(screen, R.id.et_password_konfirmasi, "Kunci2027");
        assertEquals("Password lama salah", dialogAfter(() -> screen.findViewById(R.id.btn_ubah_password).performClick()));
        pressOk();

        type(screen, R.id.et_password, "Rahasia123");
        assertEquals("Password berhasil di ubah", dialogAfter(() -> screen.findViewById(R.id.btn_ubah_password).performClick()));
        pressOk();
        // MainActivity is started only after OK on the success alert.
        assertStarted(screen, MainActivity.class);
        // Afterward only the new password logs in.
        assertTrue(loginSucceeds("budi@example.com", "Kunci2027"));
        assertFalse(loginSucceeds("budi@example.com", "Rahasia123"));
    }
}
