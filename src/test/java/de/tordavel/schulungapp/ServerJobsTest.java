package de.tordavel.schulungapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import andservice.AndService1;
import de.tordavel.schulungapp.WebService.CallWebServices;
import de.tordavel.schulungapp.WebService.ContactResult;
import de.tordavel.schulungapp.WebService.DatenResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs that talk to the server, against its stand-in serving stubs/andservice1.tsv. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private AndService1 service;

    @Before
    public void startStandIn() throws Exception {
        service = new AndService1(0, Paths.get("stubs/andservice1.tsv"));
        System.setProperty("schulungapp.soap.url", "http://localhost:" + service.port() + "/AndService1.asmx");
        System.setProperty("schulungapp.json.url", "http://localhost:" + service.port() + "/AndService1.asmx");
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
    }

    @After
    public void stopStandIn() {
        service.stop();
    }

    /** Runs the main looper until the condition holds, so that background tasks can deliver their results. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent signIn(String vorname, String nachname, String pass) throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("de.tordavel.schulungapp");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        ((EditText) login.findViewById(R.id.edit_vorname)).setText(vorname);
        ((EditText) login.findViewById(R.id.edit_nachname)).setText(nachname);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(pass);
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static Intent click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String row(ListView list, int position, int field) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(field)).getText().toString();
    }

    @Test
    public void signInOpensTheMenuOnlyWithTheRightPassword() throws Exception {
        assertNull(signIn("Anna", "Berger", "falsch"));
        assertEquals("Anmeldung fehlgeschlagen: Name oder Passwort falsch", ShadowToast.getTextOfLatestToast());

        Intent menu = signIn("Anna", "Berger", "Schulung18");
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(7, LoginActivity.login_id);

        // with no answer from the server the sign-in fails, whoever signed in before
        service.stop();
        assertNull(signIn("Anna", "Berger", "falsch"));
    }

    @Test
    public void menuGetsTheUnreadCountAndOpensTheThreeScreens() throws Exception {
        MainActivity.smscount = -1;
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, signIn("Jonas", "Krüger", "Woche2018")).setup().get();
        await(() -> MainActivity.smscount == 1);

        assertEquals(Zeitplan.class.getName(), click(menu, R.id.zeitplan_btn).getComponent().getClassName());
        assertEquals(News.class.getName(), click(menu, R.id.news_btn).getComponent().getClassName());
        assertEquals(Informationen.class.getName(), click(menu, R.id.info_btn).getComponent().getClassName());
    }

    @Test
    public void dayButtonsListThatDaysSessions() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, signIn("Anna", "Berger", "Schulung18")).setup().get();
        Zeitplan zeitplan = Robolectric.buildActivity(Zeitplan.class, click(menu, R.id.zeitplan_btn)).setup().get();
        ListView list = zeitplan.findViewById(R.id.list_woche);

        zeitplan.findViewById(R.id.mo_btn).performClick();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // the chosen day's button is the dark one
        assertEquals(zeitplan.getColor(R.color.darknis), ((ColorDrawable) zeitplan.findViewById(R.id.mo_btn).getBackground()).getColor());
        assertEquals(zeitplan.getColor(R.color.colorPrimary), ((ColorDrawable) zeitplan.findViewById(R.id.so_btn).getBackground()).getColor());
        assertEquals("Name:\nProduktschulung", row(list, 0, R.id.txt_name));
        assertEquals("Title:\nModelle & Ausstattung", row(list, 0, R.id.txt_title));
        assertEquals("Start:\n09:00", row(list, 0, R.id.txt_strat));
        assertEquals("Ende:\n10:30", row(list, 0, R.id.txt_end));
        assertEquals("Datum:\n19.02.2018 ", row(list, 0, R.id.txt_datum));
        assertEquals("Raumname:\nSaal 1", row(list, 0, R.id.txt_raum));
        // its Bilddatei is no http address: listed all the same
        assertEquals("Name:\nFahrpraxis", row(list, 1, R.id.txt_name));

        zeitplan.findViewById(R.id.so_btn).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Name:\nBegrüßung", row(list, 0, R.id.txt_name));
    }

    @Test
    public void newsListsTheMessagesAndResetsTheCount() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, signIn("Anna", "Berger", "Schulung18")).setup().get();
        await(() -> MainActivity.smscount == 2);
        News news = Robolectric.buildActivity(News.class, click(menu, R.id.news_btn)).setup().get();
        ListView list = news.findViewById(R.id.nachricht_listview);

        assertEquals("Du hast 2 Nachrichten", ((TextView) news.findViewById(R.id.txt_postfach)).getText().toString());
        assertEquals(0, MainActivity.smscount);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Willkommen", row(list, 0, R.id.txt_Betreff));
        assertEquals("Schön, dass Du da bist! Das Abendessen beginnt um 18 Uhr.", row(list, 0, R.id.txt_Nachricht));
        assertEquals("18.02.2018 08:00:00", row(list, 0, R.id.txt_zeitstempel));
        await(() -> new CallWebServices().last_notify("7") == 0);
    }

    @Test
    public void lookUpsGiveTheNamedColumnAndAllNotifyTheTotal() {
        CallWebServices service = new CallWebServices();
        service.bringme("hotel", 7);
        assertEquals("Hotel am See", DatenResult.MessageResult);
        assertEquals(0, DatenResult.ErrorID);
        assertEquals("214", service.inhalt("zimmer", 7).MessageProfile);
        assertEquals("jonas.krueger@mail.example", service.gibmal("email", 8).MessageProfile);

        service.All_notify();
        assertEquals(3, ContactResult.ErrorID);
        assertTrue(ContactResult.ErrorMessage.contains("3"));
    }
}
