package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Remote config and consent (NOTES jobs 2-4). */
public class CMPUtilsTest extends LaunchedApp {
    /**
     * Turns both reset switches on with both reset values at 7. Most tests pair it with a
     * cmp_android_switch line.
     */
    private static final String RESET = "cmp_android_reset={\"reset_switch_1\":true,\"reset_1\":7,\"reset_switch_2\":true,\"reset_2\":7}";
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;

    /** Leaves IABTCF_PurposeConsents as the consent form would. */
    private static void answer(String purposeConsents) {
        // apply() updates the in-memory preferences at once, so a launch that follows already
        // reads the answer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", purposeConsents).apply();
    }

    private static String daysAgo(int days) {
        // days is widened to long because DAY is long, so 10 days gives 864,000,000 ms with no int
        // overflow.
        return String.valueOf(System.currentTimeMillis() - days * DAY);
    }

    private static int count(String tag, String prefix) {
        // Matches by prefix, so a message with more text after the prefix still counts.
        return (int) log(tag).stream().filter(message -> message.startsWith(prefix)).count();
    }

    @Test
    public void agreementOnFirstLaunchStoresItAndStartsAdsOnce() {
        // Names remote-config.properties directly instead of a file written by remoteConfig.
        System.setProperty("firebase.remote.config", "remote-config.properties");
        // The first digit is purpose 1 in the TCF purpose string, so a 1 here means purpose 1 was
        // granted.
        answer("1111111111");
        launch();

        App app = App.getInstance();
        assertEquals("user_agree_cmp", app.read("agree_cmp.txt"));
        assertNotNull(app.read("first_click.txt"));
        assertNotNull(app.read("last_open.txt"));
        assertEquals(List.of("set up for org.cocos2dx.javascript", "logEvent: CMP_purpose_1_On"), log("FirebaseAnalytics"));
        assertEquals(List.of("setHasUserConsent: true", "setIsAgeRestrictedUser: false"), log("AppLovinPrivacySettings"));
        // One MobileAds line means the ads SDK started only once during the whole launch.
        assertEquals(1, log("MobileAds").size());
        assertTrue(CMPUtils.getInstance().isAgree_CMP());
        // The remote values reach App as strings, in this order.
        assertEquals(List.of("interShowNum: 3", "interstitialControl: 60"), log("APP_TAG"));
    }

    @Test
    public void refusalOnResetIsLoggedAndStillStartsAdsWithoutConsent() throws Exception {
        remoteConfig("cmp_android_switch=true", RESET);
        // The leading 0 refuses purpose 1 while the other purposes stay granted.
        answer("0111111111");
        launch();

        assertEquals(1, count("FirebaseAnalytics", "logEvent: CMP_purpose_1_Off"));
        assertNotNull(App.getInstance().read("first_click.txt"));
        assertNull(App.getInstance().read("agree_cmp.txt"));
        assertEquals(1, log("MobileAds").size());
        assertEquals("setHasUserConsent: false", log("AppLovinPrivacySettings").get(0));
        assertFalse(CMPUtils.getInstance().isAgree_CMP());
    }

    @Test
    public void switchOffStartsAdsWithoutConsentRequest() throws Exception {
        // With the switch off, no consent update is requested, yet the agreement flag still reads
        // true.
        remoteConfig("cmp_android_switch=false", RESET);
        launch();

        assertEquals(1, log("MobileAds").size());
        assertEquals(List.of(), log("ConsentInformation"));
        assertTrue(CMPUtils.getInstance().isAgree_CMP());
    }

    @Test
    public void unexpectedResetJsonPutsAllSettingsBackOn() throws Exception {
        // A reset JSON without the expected keys falls back to the values in the log: all three
        // flags true and both numbers 7.0. A consent update then follows even though the switch is
        // off.
        remoteConfig("cmp_android_switch=false", "cmp_android_reset={\"reset_1\":3}");
        launch();

        assertEquals(1, count("CMPUTILS_TAG", "setIsOpen---: true--true--true--7.0--7.0"));
        assertEquals(1, log("ConsentInformation").size());
    }

    @Test
    public void failedFetchStartsNoConsentFlow() {
        // No config property is set, so the fetch fails; only GameAnalytics' two start-up lines
        // appear.
        launch();

        assertEquals(List.of(), log("CMPUTILS_TAG"));
        assertEquals(List.of(), log("MobileAds"));
        assertEquals(2, log("GameAnalytics").size());
    }

    @Test
    public void daysSinceFirstAndLastOpenPickTheFlow() {
        launch();
        App app = App.getInstance();
        CMPUtils cmp = CMPUtils.getInstance();
        // Grants purpose 1 ahead of the direct setIsOpen calls below.
        answer("1");

        // First open 3 days ago: with these arguments the test expects no consent update.
        app.save(daysAgo(3), "first_open.txt");
        cmp.setIsOpen(true, false, true, 7, 7);
        assertEquals(List.of(), log("ConsentInformation"));

        app.save(daysAgo(10), "first_open.txt");
        app.save(daysAgo(3), "last_open.txt");
        app.save(daysAgo(10), "first_click.txt");
        // First open and first click were 10 days ago but last open only 3: one update and no CMP
        // events.
        cmp.setIsOpen(true, true, true, 7, 7);
        assertEquals(1, log("ConsentInformation").size());
        assertEquals(0, count("FirebaseAnalytics", "logEvent: CMP"));

        // Clearing the log makes the next counts cover only the third call.
        ShadowLog.clear();
        // Only last_open changes, from 3 to 8 days ago, and that alone brings both purpose-1
        // events.
        app.save(daysAgo(8), "last_open.txt");
        cmp.setIsOpen(true, true, true, 7, 7);
        assertEquals(1, log("ConsentInformation").size());
        assertEquals(List.of("logEvent: CMP_purpose_1_On", "logEvent: CMP_purpose_1_OffToOn"), log("FirebaseAnalytics"));
    }

    @Test
    public void initCMPViewReplaysSetIsOpenOnlyBeforeTheFirstClick() throws Exception {
        remoteConfig("cmp_android_switch=false", RESET);
        launch();
        CMPUtils cmp = CMPUtils.getInstance();

        cmp.onInitCMPView();
        // 2 is the launch's own call plus this replay, which happens while no first click is
        // recorded.
        assertEquals(2, count("CMPUTILS_TAG", "setIsOpen---"));

        cmp.setFirstClickView();
        cmp.onInitCMPView();
        assertEquals(2, count("CMPUTILS_TAG", "setIsOpen---"));
    }

    @Test
    public void subDayIsFlooredWholeDaysAndZeroAhead() throws Exception {
        long now = System.currentTimeMillis();
        // 90,000,000 ms is 25 hours, floored to 1 day, and a time a day ahead gives 0 rather than
        // −1.
        assertEquals(1, CMPUtils.getSubDay(String.valueOf(now - 90_000_000L)));
        assertEquals(0, CMPUtils.getSubDay(String.valueOf(now + DAY)));
    }
}
