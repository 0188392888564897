package galratix.speed.netw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Static helpers for toasts, connectivity checks and interstitial ads.
 */
public class AdHelper {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static Dialog dialog;
	public static final boolean ENABLE_TEST_DEVICE = false;

    /**
     * True only when an active network exists and is both available and connected. No active
     * network yields false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

	/**
	 * Each call builds and loads a new interstitial that shows itself as soon as it loads, so each
	 * call shows its own ad.
	 */
	public static void showInterstitialAd(Activity context) {

		// create the interstitial
		final InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(context.getResources().getString(R.string.admob_id_inter));

        // create ad request
        AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);

		// Set the ad listener to show the interstitial when it is loaded
		interstitial.setAdListener(new AdLoadedListener(interstitial));
	}

	// Listener class that listens to the interstitial loading and when it gets
	// loaded shows it right away
	static class AdLoadedListener extends AdListener {

		/**
		 * Held so onAdLoaded shows the same ad this listener was attached to.
		 */
		final InterstitialAd interstitial;

		AdLoadedListener(InterstitialAd ad) {
			this.interstitial = ad;
		}

		@Override
		public void onAdLoaded() {
			// The ad is loaded so we can show it
			interstitial.show();

			super.onAdLoaded();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
		}

	}
}
