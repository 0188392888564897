/*
 * Main screen: onCreate shows the settings fragment, shows ads when online, starts DataService and
 * preloads an interstitial that is held for exit. SettingsFragment starts and binds TrafficService
 * in onStart and unbinds in onStop. Its preference listeners forward changes to the bound service
 * or to Utils, and most of them also trigger an interstitial. Pressing back opens a confirmation
 * dialog. Choosing Yes shows the preloaded ad if it has loaded and finishes the activity once that
 * ad is closed; otherwise the activity finishes at once.
 */
package galratix.speed.netw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {


    /**
     * mInterstitialAd belongs to loadFullScreenAds and FullScreenAdListener; interstitialAd is
     * loaded in onCreate and shown by ExitClickListener.
     */
    InterstitialAd mInterstitialAd, interstitialAd = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        getFragmentManager().beginTransaction().replace(R.id.contaner, new SettingsFragment()).commit();

        // Any exception thrown while setting up the ads is caught here, so the rest of onCreate
        // still runs.
        if (isOnline()) {
            try {

                // Loads an interstitial and shows it as soon as it finishes loading.
                AdHelper.showInterstitialAd(this);

                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(getResources().getString(R.string.BANNER));
                AdRequest adRequest = new AdRequest.Builder().build();

                LinearLayout linearLayout = findViewById(R.id.linear_add);

                // The banner is attached only on this second online check, but loadAd below runs
                // either way.
                if (isOnline()) {
                    linearLayout.addView(mAdView);
                }
                mAdView.loadAd(adRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // DataService is started whether or not the device is online.
        startService(new Intent(MainActivity.this, DataService.class));

        // This ad is only loaded here; it is shown at exit if it has finished loading by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_id_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes the activity only through the Yes
        // button; No has a null listener and just dismisses the dialog.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Internet Speed Meter").setMessage("Are you sure you want to close this Internet Speed Meter?")

                .setPositiveButton("Yes", new ExitClickListener()).setNegativeButton("No", null).show();
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onStart() {
            super.onStart();

            // Starting the service before binding keeps it running after onStop unbinds.
            Intent serviceIntent = new Intent(getActivity(), TrafficService.class);
            getActivity().startService(serviceIntent);
            getActivity().bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        }

        private final ServiceConnection mConnection = new BackgroundServiceConnection();
        private boolean isBound = false;
        /**
         * Set only by onServiceConnected; the preference listeners call it directly, so they need
         * the connection to have been delivered first.
         */
        private TrafficService backgroundService;

        @Override
        public void onStop() {
            super.onStop();
            // isBound is set only in onServiceConnected, so this unbinds only after a connection
            // was delivered.
            if (isBound) {
                getActivity().unbindService(mConnection);
                isBound = false;
            }
        }

        class BackgroundServiceConnection implements ServiceConnection {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isBound = false;
                backgroundService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                isBound = true;
                // The cast works only with the local binder returned by TrafficService.
                backgroundService = ((TrafficService.LocalBinder) service).getServerInstance();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The keys "enabled", "lockscreen" and "color" must exist in this resource, or
            // findPreference returns null.
            addPreferencesFromResource(R.xml.preferences);
            findPreference("enabled").setOnPreferenceChangeListener(new EnabledChangeListener());
            findPreference("lockscreen").setOnPreferenceChangeListener(new LockscreenChangeListener());
            findPreference("color").setOnPreferenceChangeListener(new ColorChangeListener());
        }

        class LockscreenChangeListener implements Preference.OnPreferenceChangeListener {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The lockscreen preference must supply a Boolean; returning true lets the new
                // value be saved.
                backgroundService.visibilityPublic((Boolean) newValue);
                return true;
            }
        }

        class ColorChangeListener implements Preference.OnPreferenceChangeListener {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The color preference must supply an Integer.
                backgroundService.setColor((Integer) newValue);
                AdHelper.showInterstitialAd(getActivity());
                return true;
            }
        }

        class EnabledChangeListener implements Preference.OnPreferenceChangeListener {
            @Override
            public boolean onPreferenceChange(Preference enabledPreference, Object newValue) {
                // Both branches show an interstitial and differ only in the flag passed to
                // Utils.EnableNotification.
                if ((Boolean) newValue) {

                    Utils.EnableNotification(getActivity().getApplicationContext(), Constant.NOTIFICATION, true);
                    AdHelper.showInterstitialAd(getActivity());

                } else {

                    Utils.EnableNotification(getActivity().getApplicationContext(), Constant.NOTIFICATION, false);
                    AdHelper.showInterstitialAd(getActivity());

                }
                return true;
            }
        }
    }


    private boolean isOnline() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo when no network is active throws here and is reported as offline;
            // a connection still being made counts as online.
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }


    void loadFullScreenAds() throws Exception {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_id_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener shows the ad once loading completes.
        mInterstitialAd.setAdListener(new FullScreenAdListener());
    }

    class FullScreenAdListener extends AdListener {
        @Override
        public void onAdLoaded() {


            // The isLoaded check guards against showing an ad that is not ready.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }
    }


    class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {

            // If the ad has not loaded yet, the activity closes at once without waiting for it.
            if (interstitialAd.isLoaded()) {

                interstitialAd.show();

                // The activity finishes only after the shown ad is closed.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        MainActivity.this.finish();
                    }
                });

            } else {
                MainActivity.this.finish();
            }


        }
    }


}
