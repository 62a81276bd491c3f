/*
 * Decides when to show the Google User Messaging Platform consent form and when to start the ad
 * SDKs, using millisecond timestamps and flags kept in files through App read/save (first_open,
 * last_open, first_click, agree_cmp). init must run first, because every other path hands the
 * stored activity to the SDKs. setIsOpen stores the remote switch and day thresholds and picks
 * whether initCMP runs with or without a consent reset. initCMP runs the consent request and form,
 * then reads the IAB purpose-one consent to record agreement and start ads. initializeMobileAdsSdk
 * runs its body at most once per instance, and isOpenning keeps onInitCMPView out while a form
 * result is being handled.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class CMPUtils {
    private static final String TAG = "CMPUTILS_TAG";
    private Activity activity;
    private ConsentInformation consentInformation;
    /**
     * Defaults that onInitCMPView passes on until setIsOpen overwrites them; cmp_reset_1 and
     * cmp_reset_2 are day counts compared against whole elapsed days.
     */
    private boolean cmp_switch = true;
    private boolean cmp_reset_2_switch = true;
    private boolean cmp_reset_1_switch = true;
    private double cmp_reset_1 = 7.0;
    private double cmp_reset_2 = 7.0;
    /**
     * Flipped by the first initializeMobileAdsSdk call, so later calls from the consent callback
     * or the parallel check return early.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Set true when the consent form callback starts handling its result and cleared only in the
     * '0' and '1' purpose branches; onInitCMPView does nothing while it is true.
     */
    private boolean isOpenning = false;
    private static CMPUtils instance;
    /**
     * Created on the first call; all callers share this one instance and its fields.
     */
    public static CMPUtils getInstance() {
        if (instance == null) {
            instance = new CMPUtils();
        }
        return instance;
    }
    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller gets past this check.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        Log.i(TAG, "initializeMobileAdsSdk---");
        // A refusal of purpose 1 in IABTCF_PurposeConsents is passed on as no consent.
        String purposeConsents = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("IABTCF_PurposeConsents", "");
        // A missing key reads as "", which does not start with "0", so consent is reported as
        // given.
        AppLovinPrivacySettings.setHasUserConsent(!purposeConsents.startsWith("0"), this.activity);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, this.activity);
        // AdMob starts only after the AppLovin privacy flags are set.
        AdMob.getInstance().init(this.activity);
    }
    /**
     * Reports a first open while last_open.txt has no stored time; sendLastOpenDay writes that
     * time at the start of each initCMP.
     */
    public boolean IsFitstOpen(){
        String lastOpenTime = App.getInstance().read("last_open.txt");
        Log.i(TAG, "--IsFitstOpen: " + lastOpenTime);
        if (lastOpenTime == null || lastOpenTime == "") {
            return true;
        }
        return false;
    }
    /**
     * Whole days since the time sendLastOpenDay last stored, computed by getSubDay(String); 0 when
     * nothing is stored or the parse fails.
     */
    public double getLastOpenDay(){
        String lastOpenTime = App.getInstance().read("last_open.txt");
        Log.i(TAG, "lastOpenTime: " + lastOpenTime);
        long last_subDay= 0;
        try {
            if (lastOpenTime != null && lastOpenTime != "") {
                last_subDay = getSubDay(lastOpenTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "last_subDay: " + last_subDay);
        return last_subDay;
    }
    /**
     * Whole days since the first recorded open. When first_open.txt has no value, the call stores
     * the current time and returns 0, so the first call and any call within the next 24 hours both
     * yield 0.
     */
    public double getSubDay(){
        String firstOpenTime = App.getInstance().read("first_open.txt");
        Log.i(TAG, "firstOpenTime: " + firstOpenTime);
        long subDay= 0;
        if (firstOpenTime != null && firstOpenTime != "") {
            try {
                subDay = getSubDay(firstOpenTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "subDay: " + subDay);
            return subDay;
        }else{
            Date now = new Date(System.currentTimeMillis());
            long nowtime = now.getTime();
            App.getInstance().save(nowtime + "", "first_open.txt");
        }
        return subDay;
    }
    /**
     * Must be called before initCMP, setIsOpen or the ad start, because each of them passes this
     * activity to the SDKs.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }
    /**
     * Each call stamps last_open first, so a later getLastOpenDay measures from this flow. With
     * isReset true the stored consent is cleared before the update request, so the form can be
     * shown again.
     */
    public void initCMP(boolean isReset) {
        sendLastOpenDay();
        // Built without test device IDs or a debug geography, so no debug override applies.
        ConsentDebugSettings debugSettings =
                new ConsentDebugSettings.Builder(this.activity)
                        .build();
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);
        if (isReset) {
            consentInformation.reset();
        }
        consentInformation.requestConsentInfoUpdate(this.activity, params,
                () -> {
                    Log.i(TAG, "requestConsentInfoUpdate--success--");
                    // The form is shown only when the consent status requires it; the callback
                    // runs either way, with formError null on success.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, formError -> {
                        // Consent has been gathered.
                        if (formError != null) {
                            Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                        }

                        Log.i(TAG, "canRequestAds--" + consentInformation.canRequestAds());
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.activity);
                        String purposeOneString = sharedPref.getString("IABTCF_PurposeConsents", "");
                        // Blocks onInitCMPView while this result is handled; the empty-string
                        // branch below leaves it set.
                        isOpenning = true;
                        if (!purposeOneString.isEmpty()) {
                            // 判断是否用户同意存储
                            char c = purposeOneString.charAt(0);
                            Log.i(TAG, "purposeOneString---" + c);
                            if (c == '0') {
                                Log.i(TAG, "purposeOneString--用户拒绝存储--");
                                // The event and the first-click stamp are recorded only in reset
                                // flows, so a routine refresh does not log the refusal again.
                                if (isReset) {
                                    App.getInstance().logEvent("CMP_purpose_1_Off");
                                    setFirstClickView();
                                }
                                // Called even though purpose 1 is refused; initializeMobileAdsSdk
                                // then reports no consent to AppLovin.
                                initializeMobileAdsSdk();
                                isOpenning = false;
                            } else if (c == '1') {
                                isOpenning = false;
                                Log.i(TAG, "purposeOneString--用户同意存储--");
                                if (isReset) {
                                    App.getInstance().logEvent("CMP_purpose_1_On");
                                    //用户选中同意存穷
                                    App.getInstance().save("user_agree_cmp", "agree_cmp.txt");
                                    // Checked before setFirstClickView below, so it sees a click
                                    // recorded by an earlier flow; a prior stamp means the user
                                    // moved from refusal to consent.
                                    if(!IsFitstClickView()){
                                        App.getInstance().logEvent("CMP_purpose_1_OffToOn");
                                    }
                                }
                                setFirstClickView();
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                        }else{
                            // An empty or missing purpose string is handled like agreement: the
                            // click is stamped and agreement saved.
                            setFirstClickView();
                            //用户选中同意存穷
                            App.getInstance().save("user_agree_cmp", "agree_cmp.txt");
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            }
                        }
                    });
                },
                formError -> {
                    // Consent gathering failed.
                    Log.i(TAG, "requestConsentInfoUpdate--failed--");
                    // Only logged; ads can still start from the check that follows the request.
                    Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        Log.i(TAG, "requestConsentInfoUpdate--canRequestAds--" + consentInformation.canRequestAds());
        // Runs right after the asynchronous request starts, using consent kept from the previous
        // session; the once-only guard turns any later start from the callback into a no-op.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }
    /**
     * True once agree_cmp.txt holds the value a consent flow saves; otherwise true only when the
     * CMP switch is off.
     */
    public boolean isAgree_CMP(){
        String isAgree = App.getInstance().read("agree_cmp.txt");
        if (isAgree != null && isAgree != "") {
            //用户选中同意存穷
            return true;
        }
        return !cmp_switch;// 无需CMP时，始终返回true
    }
    /**
     * Re-runs the decision with the last stored settings, but only while no form result is pending
     * and no first click has been recorded.
     */
    public void onInitCMPView(){

        Log.i(TAG, "onInitCMPView---1: " );
        if(isOpenning){
            return;
        }
        Log.i(TAG, "onInitCMPView---2: " );
        if(IsFitstClickView()){
            setIsOpen(cmp_switch,cmp_reset_1_switch,cmp_reset_2_switch,cmp_reset_1,cmp_reset_2);
        }
    }
    /**
     * Stores the current time in milliseconds as text; IsFitstOpen and getLastOpenDay read it
     * back.
     */
    public void sendLastOpenDay()
    {
        Date now = new Date(System.currentTimeMillis());
        long nowtime = now.getTime();
        App.getInstance().save(nowtime+"", "last_open.txt");
    }

    /**
     * Once this time is stored, IsFitstClickView returns false.
     */
    public void setFirstClickView()
    {
        Date now = new Date(System.currentTimeMillis());
        long nowtime = now.getTime();
        App.getInstance().save(nowtime+"", "first_click.txt");
    }
    /**
     * With CMP on and no agreement, nothing starts when subDay is 1 to r1 with c1s off, or above
     * r1 with c2s off. Example with r1 = 7 and r2 = 7: subDay 0 resets only before the first
     * click; subDay 5 resets when c1s is on; subDay 12 with the last flow 10 days ago gives 10 / 7
     * ≈ 1.43, which resets.
     */
    public void setIsOpen(boolean cmpSwitch,boolean c1s, boolean c2s, double r1, double r2)
    {
        this.cmp_switch=cmpSwitch;
        this.cmp_reset_1_switch=c1s;
        this.cmp_reset_2_switch=c2s;
        this.cmp_reset_1=r1;
        this.cmp_reset_2=r2;

        Log.i(TAG, "setIsOpen---: " + cmpSwitch  + "--" + c1s + "--" + c2s + "--" + r1 +"--"+ r2);
        boolean isAgree = isAgree_CMP();
        Log.i(TAG, "isAgree---: " + isAgree );
        if(cmpSwitch && !isAgree)
        {
            // getSubDay also records the first open time when none exists.
            double subDay = getSubDay();
            boolean isFirstClick = IsFitstClickView();
            boolean isNeedOpen = false;
            Log.i(TAG, "subDay-----: " + subDay + "---" + isFirstClick );
            if(subDay == 0)
            {
                if(isFirstClick)//首次点击标签
                {
                    initCMP(true);
                }else{
                    initCMP(false);
                }
            }else if(subDay <=r1)//0天表示首次
            {
                if(c1s) {//如果处于开关打开状态重置数据
                    initCMP(true);
                }
            }else{//周期性重置
                if (c2s){
                    // Read before initCMP restamps last_open, so it measures the gap since the
                    // previous flow.
                    double lastOpenDay = getLastOpenDay();
                    if (lastOpenDay / r2 >= 1) {
                        isNeedOpen = true;
                    }
                    Log.i(TAG, "isNeedOpen---: " + isNeedOpen );
                    // A gap of 0 days (a flow already ran today, or no stamp exists) also forces a
                    // reset.
                    if (isNeedOpen || lastOpenDay == 0){
                        initCMP(true);
                    }else{
                        initCMP(false);
                    }
                }
            }
        }else{
            // With CMP off, ads start without any consent request; when the user already agreed,
            // consent is refreshed without a reset.
            if (!cmpSwitch){
                initializeMobileAdsSdk();
            }else{
                initCMP(false);
            }
        }
    }
    /**
     * Parses a millisecond timestamp and floors the elapsed time to whole days, e.g. 302,400,000
     * ms (3.5 days) gives 3. A timestamp in the future yields 0 rather than a negative count.
     */
    public static long getSubDay(String date) throws ParseException {
        Log.v(TAG, "getSubDay---" + date);
        Date now = new Date(System.currentTimeMillis());
        long nowtime = now.getTime();

        long lastOpenTimelong = Long.valueOf(date);

        long yy = nowtime - lastOpenTimelong;
        Log.v(TAG, "getSubDay--yy---" + yy + "--" + now.getTime());

        if (yy < 0) {
            return 0;
        }
        return (yy / 1000 / 60 / 60 / 24);
    }
    /**
     * True until setFirstClickView has stored a time in first_click.txt.
     */
    public boolean IsFitstClickView(){
        String firstClickTime = App.getInstance().read("first_click.txt");
        if (firstClickTime != null && firstClickTime != "") {
            return false;
        }
        return true;
    }

}
