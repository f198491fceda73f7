/*
 * Runs the home screen: a full-screen, untitled layout with a medium-rectangle AdMob banner, and a
 * StartApp banner that becomes visible only when the AdMob load fails and is hidden again when it
 * succeeds. onCreate builds the exit dialog once through loadDialogAds, and the back key later
 * shows that dialog. The remaining public methods take a View, so layout click handlers can call
 * them: they open MainActivity, share a store link, open the store page for rating, or open the
 * privacy page. The static simpleAds instance is created by the first onCreate and reused by later
 * instances.
 */
package com.daltevo.mrutyunjaymantra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

public class HomeActivity extends AppCompatActivity {

    AdView adView;

    Handler handler = new Handler();
    /**
     * Stays null until loadDialogAds runs; showCustomDialog and onDestroy call it without a null
     * check.
     */
    AlertDialog exitDialog=null;
    /**
     * Static, so it outlives this activity; MainActivity keeps its own separate static instance.
     */
    public static SimpleAds simpleAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (simpleAds==null){
            simpleAds=new SimpleAds(this);
        }
        // The StartApp banner starts hidden and is shown only from the AdMob failure callback
        // below.
        Banner banner=new Banner(this);
        banner.hideBanner();
        adView=new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(ID.banner_id);
        adView.loadAd(new AdRequest.Builder().build());
        setContentView(R.layout.home);
        getSupportActionBar().hide();
        // This runs after setContentView because loadDialogAds looks up R.id.abc in this layout to
        // use as the inflation parent.
        loadDialogAds();

        final FrameLayout start_app_layout=findViewById(R.id.start_app_banner);
        start_app_layout.setVisibility(View.GONE);
        start_app_layout.addView(banner);
       // This toggles between the two networks: a failed AdMob load reveals the StartApp
       // container, and a successful load hides it again.
       adView.setAdListener(new AdListener(){
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
              super.onAdFailedToLoad(loadAdError);
              start_app_layout.setVisibility(View.VISIBLE);
              banner.showBanner();
              System.out.println("ADVIEW LOADED....."+ loadAdError.getMessage());
          }

          @Override
          public void onAdLoaded() {
              super.onAdLoaded();
              System.out.println("ADVIEW LOADED.....");
              start_app_layout.setVisibility(View.GONE);
              banner.hideBanner();
          }
       });
        FrameLayout banner_ad_view=findViewById(R.id.banner_view);
        banner_ad_view.addView(adView);
    }

   /**
    * After a 200 ms delay, this shows at most one interstitial and then always starts
    * MainActivity. ADS_START takes priority over S_ADS. Both flags are false until MainActivity's
    * remote config sets them, so the first visit in a process shows no ad.
    */
   public void StartApp(final View view){
        final Handler handler=new Handler();
       handler.postDelayed(new Runnable() {
           @Override
           public void run() {
               if (ID.ADS_START){
                   simpleAds.showAds();
               }else if (ID.S_ADS){
                   StartAppAd.showAd(HomeActivity.this);
               }
               Intent intent = new Intent(HomeActivity.this, MainActivity.class);
               startActivity(intent);
           }
       },200);
   }

    @Override
    protected void onDestroy() {
        AdsManager.destroyads();
        exitDialog.dismiss();
        super.onDestroy();
    }

    public void share(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, " Download महामृत्युंजय मंत्र Application.\nDownload Link:https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "महामृत्युंजय मंत्र");
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    /**
     * If no app handles the market: scheme, startActivity throws and the web store URL is opened
     * instead.
     */
    public void rate(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void privacy(View view) {
        // Any failure to open the page is ignored, so the tap does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home")));
        } catch (Exception e) {

        }
    }


    /**
     * The back key does not finish this screen directly; only the dialog's exit button calls
     * finish.
     */
    @Override
    public void onBackPressed() {
        showCustomDialog();
    }

    /**
     * Called once from onCreate. showCustomDialog relies on exitDialog being non-null afterwards.
     */
    void loadDialogAds(){
        // Clearing the old reference only matters if this is called again; create() below replaces
        // it anyway.
        if(exitDialog !=null){
            exitDialog =null;
        }
        // Passing a parent with attachToRoot false lets the root's layout params resolve without
        // adding the view to that parent.
        View view= LayoutInflater.from(this).inflate(R.layout.my_dialog,findViewById(R.id.abc),false);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(view);
        exitDialog =builder.create();

        FrameLayout adContainer=view.findViewById(R.id.adContainerNative_exit);

        // The native ad is requested into the dialog's container while the dialog is still hidden,
        // so it can be loaded by the time the user presses back.
        AdsManager.nativeAdLoaderAdMob(this,adContainer);


        Button exitButton=view.findViewById(R.id.button111);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button cancelButton=view.findViewById(R.id.button222);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() keeps the dialog instance alive, so later presses of back can show it
                // again; dismiss() is left to onDestroy.
                exitDialog.hide();
            }
        });
    }

    private void showCustomDialog() {
        exitDialog.show();
    }
}
