/*
 * Runs the login and account flows of the app built by AppRun.appWithMaster, with StandIn
 * answering the account requests. The sample account's email, pass and nil come from cuenta.json
 * under the sample.data directory, which defaults to sample-data. Each test clicks the real views
 * by id, then idles the looper or polls with runUntil, because every network step finishes
 * asynchronously. StandIn records each POST, which lets two tests check request bodies.
 * accountScreen and logIn chain a login started from the drawer into reopening the screen on the
 * account page.
 */
package com.ue.projects.framework.ueregistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ue.projects.radiomarca.activities.AppRun.idle;
import static com.ue.projects.radiomarca.activities.AppRun.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UEEditMailLayout;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmentDatePicker;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiPerfil;
import com.ue.projects.framework.ueregistro.fragments.FragmentRegisterEmailSend;
import com.ue.projects.framework.ueregistro.fragments.FragmentTabsRegister;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import contentserver.ContentServer;

/**
 * The login screen that the drawer's login header opens refuses an empty e-mail by its own check and a wrong
 * password by the account stand-in, logs in the sample account and then opens on "Mi cuenta".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class RegistroActivityTest {

    @Test
    public void loginFromTheDrawerHeader() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        MainActivity main = AppRun.start(app);
        // The path is relative to the working directory unless sample.data names another base; the
        // bytes are decoded with the platform charset.
        JSONObject account = new JSONObject(new String(Files.readAllBytes(
                new File(System.getProperty("sample.data", "sample-data"), "seguro.marca.com/registro/cuenta.json").toPath())));

        AppRun.tapLoginRow(main);
        RegistroActivity login = AppRun.startedScreen(RegistroActivity.class);
        idle();
        // While nobody is logged in, the screen opens on the tabbed login fragment.
        assertTrue(fragment(login) instanceof FragmentTabsRegister);

        UEEditMailLayout mail = login.findViewById(R.id.ue_login__et__email);
        mail.setText("");
        login.findViewById(R.id.ue_login__btn__next).performClick();
        idle();
        // The empty e-mail is refused on the screen itself, with the indicate_valid_email text as
        // the field's error.
        assertEquals(app.getString(R.string.indicate_valid_email), mail.getError());

        mail.setText(account.getString("email"));
        login.findViewById(R.id.ue_login__btn__next).performClick();
        // The password field exists only after the e-mail step has gone through, so the test polls
        // for it.
        assertTrue(runUntil(() -> login.findViewById(R.id.ue_login__et__password) != null));

        UEEditPasswordLayout password = login.findViewById(R.id.ue_login__et__password);
        // The appended suffix makes the password surely wrong while keeping it longer than the
        // right one.
        password.setText(account.getString("pass") + "-wrong");
        login.findViewById(R.id.ue_login__btn__login).performClick();
        // the field's error reads "Mínimo 8 caracteres" until something sets another: wait for the refusal's
        assertTrue(password.getError(), runUntil(() -> app.getString(R.string.pass_error).equals(password.getError())));
        // After the refusal nobody is logged in.
        assertFalse(UERegistroManager.getInstance().isUsuarioLogado(app));

        password.setText(account.getString("pass"));
        login.findViewById(R.id.ue_login__btn__login).performClick();
        // A successful login finishes the screen with RESULT_OK.
        assertTrue(runUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UERegistroManager.getInstance().isUsuarioLogado(app));
        // The nil from the account data is stored, and this account has no subscription id.
        assertEquals(account.getString("nil"), UERegistroManager.getInstance().getNilLogin(app));
        assertNull(UERegistroManager.getInstance().getSuscriptionId(app));

        AppRun.tapLoginRow(main);
        RegistroActivity again = AppRun.startedScreen(RegistroActivity.class);
        idle();
        // Opened again while logged in, the same activity shows the profile fragment titled
        // my_account.
        assertTrue(fragment(again) instanceof FragmentMiPerfil);
        assertEquals(app.getString(R.string.my_account), again.getToolbarUERegistro().getTitle().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.opcion_datos_acceso).getVisibility());
    }

    @Test
    public void loginAfterALinkSendsTheLinksPortal() throws Exception {
        AppRun.appWithMaster();
        logIn(Robolectric.buildActivity(RegistroActivity.class, link("recupera-password.html", "t0")).setup().get());
        // reduce keeps the last login POST; get() throws if none was recorded.
        ContentServer.Post sent = StandIn.get().getPosts().stream()
                .filter(post -> post.path.endsWith("/api/v1/login")).reduce((before, last) -> last).get();
        // The login body's portal must be "2", the codSite carried by the link that opened the
        // screen.
        assertEquals("2", new JSONObject(sent.body).optString("portal"));
    }

    @Test
    public void aSecondLinkIsHandledForItsOwnToken() throws Exception {
        AppRun.appWithMaster();
        ActivityController<RegistroActivity> screen = Robolectric.buildActivity(RegistroActivity.class,
                link("recupera-password.html", "t1")).setup();
        idle();

        // newIntent hands the second link to the same activity, which must then POST to
        // registro/confirmar with "t2" as a quoted JSON string, so a longer token that merely
        // contains t2 does not match.
        screen.newIntent(link("registro.html", "t2"));
        assertTrue(runUntil(() -> StandIn.get().getPosts().stream()
                .anyMatch(post -> post.path.endsWith("/registro/confirmar") && post.body.contains("\"t2\""))));
    }

    /** A link of the account portal's e-mails (password recovery, registration confirmation). */
    private static Intent link(String page, String token) {
        // Both query parameters the screen reads, token and codSite, are built into the page's
        // URL.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://seguro.marca.com/registro/" + page + "?token=" + token + "&codSite=2"));
    }

    private static Object fragment(RegistroActivity activity) {
        // The fragment currently placed in the screen's main container, or null if none is.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutUERegistro);
    }

    @Test
    public void birthDatePickerKeepsItsDateWhenRecreated() throws Exception {
        RegistroActivity account = accountScreen();
        account.findViewById(R.id.opcion_datos_personales).performClick();
        assertTrue(runUntil(() -> account.findViewById(R.id.texto_fecha_registro_unico_toSend) != null));
        account.findViewById(R.id.texto_fecha_registro_unico_toSend).performClick();
        idle();
        // The picker's month is zero-based, so "1990-4-21" is 21 May 1990.
        assertEquals("1990-4-21", pickerDate(account));

        // turned while the picker is open: the picker is made again and shows the same date
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(account), "controller");
        // recreate destroys and rebuilds the activity as a configuration change does, so the
        // picker must be rebuilt from saved state.
        screen.recreate();
        idle();
        assertEquals("1990-4-21", pickerDate((RegistroActivity) screen.get()));
    }

    @Test
    public void mailSentScreenKeepsTheFlowItWasMadeFor() throws Exception {
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        AppRun.tapLoginRow(main);
        RegistroActivity login = AppRun.startedScreen(RegistroActivity.class);
        idle();
        // the screen for an account not yet active, while one for a new account from an offer is made too
        FragmentRegisterEmailSend notActive = FragmentRegisterEmailSend.Companion.getInstance("oyente@example.com", true, false);
        // Its result is dropped at once; the checks below then show that the first instance kept
        // its own e-mail and flags after another was made.
        FragmentRegisterEmailSend.Companion.getInstance("nuevo@example.com", false, true);
        login.goToFragment(notActive, FragmentRegisterEmailSend.TAG);
        idle();
        assertTrue(AppRun.text(login.findViewById(R.id.ue_register_send__lb__title)).contains("oyente@example.com"));
        // The not-yet-active flow hides the offer subtitle.
        assertEquals(View.GONE, login.findViewById(R.id.ue_register_send__lb__subtitle_offer).getVisibility());
    }

    /** The login screen opened again from the drawer's login header after the sample account logged in on it. */
    private static RegistroActivity accountScreen() throws Exception {
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        AppRun.tapLoginRow(main);
        // The first tap opens the login screen, which logIn completes; the second tap then opens
        // the account page.
        logIn(AppRun.startedScreen(RegistroActivity.class));
        AppRun.tapLoginRow(main);
        RegistroActivity again = AppRun.startedScreen(RegistroActivity.class);
        idle();
        return again;
    }

    /** Logs the sample account in on this login screen, and waits until the screen closes. */
    private static void logIn(RegistroActivity login) throws Exception {
        JSONObject account = new JSONObject(new String(Files.readAllBytes(
                new File(System.getProperty("sample.data", "sample-data"), "seguro.marca.com/registro/cuenta.json").toPath())));
        // Idles first so the login fragment's views are attached before they are looked up by id.
        idle();
        ((UEEditMailLayout) login.findViewById(R.id.ue_login__et__email)).setText(account.getString("email"));
        login.findViewById(R.id.ue_login__btn__next).performClick();
        assertTrue(runUntil(() -> login.findViewById(R.id.ue_login__et__password) != null));
        ((UEEditPasswordLayout) login.findViewById(R.id.ue_login__et__password)).setText(account.getString("pass"));
        login.findViewById(R.id.ue_login__btn__login).performClick();
        assertTrue(runUntil(login::isFinishing));
    }

    /** The date the open birth date picker shows, as year-month-day with the picker's zero-based month. */
    private static String pickerDate(RegistroActivity activity) {
        // The dialog is found by the tag it is shown under; a missing dialog gives null here and
        // fails the call that follows.
        DatePicker picker = ((UEDialogFragmentDatePicker) activity.getSupportFragmentManager()
                .findFragmentByTag("Seleccionar fecha")).getDatePicker();
        return picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth();
    }
}
