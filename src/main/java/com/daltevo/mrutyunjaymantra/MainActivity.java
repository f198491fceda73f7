/*
 * Runs the chanting screen: it plays one raw audio track repeatedly, counts completed plays, and
 * stops once the chosen count is reached. The count comes from a stored index from 0 to 5, which
 * maps to 3, 5, 9, 21, 51 or 108 and is changed through a popup of radio buttons. onCreate also
 * starts a background fetch of ID.website. The fetch wraps the page's paragraph text in braces,
 * parses it as JSON, and copies any ad flags it finds into the ID statics and a preferences file.
 * The banner setup follows the same AdMob-first, StartApp-fallback pattern as the home screen.
 */
package com.daltevo.mrutyunjaymantra;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.startapp.sdk.ads.banner.Banner;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends AppCompatActivity {
    /**
     * A separate static instance from HomeActivity's; onBackPressed uses it.
     */
    public static SimpleAds simpleAds;
    TextView chant_turn,chant_total;
    ImageView playImg;
    MediaPlayer mediaPlayer;
    /**
     * Decides whether a tap on the play image pauses or starts playback.
     */
    boolean isPlay=false;
    /**
     * The target number of completed plays; -1 means repeat forever, which only openChantCount can
     * set.
     */
    int chant_count=0;
    /**
     * Set in onWindowFocusChanged; showPopup reads it, so the window must have gained focus before
     * the count view is tapped.
     */
    Point chantCountPosition;
    SharedPreferences pref=null;

    AdView adView;
    AlertDialog alertDialog1;
    /**
     * seekTo(0) rewinds the finished track so that start() replays it from the beginning. For
     * example, with chant_count 3: the first completion sets turn_count to 1, shows "1" and
     * replays. The third sets it to 3, shows "3", resets the counter to 0 and calls stop, which
     * releases the player.
     */
    MediaPlayer.OnCompletionListener onCompletionListener=new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            mp.seekTo(0);
            turn_count++;
            // Continuous mode replays without updating the turn display or checking any bound.
            if (chant_count==-1){
                play();
            }else if(turn_count>=chant_count){
                chant_turn.setText(""+turn_count);
                turn_count=0;
               stop();
            }else {
                chant_turn.setText(""+turn_count);
                play();
            }
        }
    };
    /**
     * Counts completions in the current run; pausing keeps it, and reaching chant_count resets it
     * to 0.
     */
    int turn_count;
    /**
     * Set by stop so the next start resets the visible turn count to "0".
     */
    boolean isStop=false;
    /**
     * Defaults to 5, which means 108 plays when nothing has been saved yet.
     */
    int index=5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (simpleAds==null){
            simpleAds=new SimpleAds(this);
        }
        // The fetch runs on a background thread; its result is applied on the main thread in
        // onPostExecute.
        AsyncTaskRunner runner = new AsyncTaskRunner();
        runner.execute(ID.website);
        Banner banner=new Banner(this);
        banner.hideBanner();

        // This must precede setContentView, as in HomeActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adView=new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ID.banner_id);
        adView.loadAd(new AdRequest.Builder().build());
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        final RelativeLayout start_app_layout=findViewById(R.id.startapp_banner);
        start_app_layout.setVisibility(View.GONE);
        start_app_layout.addView(banner);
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
        RelativeLayout banner_ad_view=findViewById(R.id.banner_view);
        banner_ad_view.addView(adView);
        // This preferences file holds only the chant index; the remote config is saved to a
        // different file, "mrutyunjay".
        pref=getApplicationContext().getSharedPreferences("mrutujaymantra", MODE_PRIVATE);
        index=pref.getInt("index",5);

        playImg=findViewById(R.id.play);
        chant_turn=findViewById(R.id.chant_turn);
        chant_total=findViewById(R.id.chant_total);
        // A stored value outside 0 to 5 matches no branch and leaves chant_count at 0. The first
        // completion then gives turn_count 1, which is at least 0, so playback stops after one
        // play.
        if (index==0){
            chant_count=3;
            chant_total.setText("3");
        }else if (index==1){
            chant_count=5;
            chant_total.setText("5");
        }else if (index==2){
            chant_count=9;
            chant_total.setText("9");
        }else if (index==3){
            chant_count=21;
            chant_total.setText("21");
        }else if (index==4){
            chant_count=51;
            chant_total.setText("51");
        }else if (index==5){
            chant_count=108;
            chant_total.setText("108");
        }
        RelativeLayout chant_count_layout=findViewById(R.id.chant_count);
        chant_count_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(MainActivity.this,chantCountPosition,v);
            }
        });

        playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlay){
                    isPlay=false;
                    playImg.setImageResource(R.drawable.play);
                    mediaPlayer.pause();
                }else{
                    if (isStop){
                        isStop=false;
                        chant_turn.setText("0");
                    }
                    isPlay=true;
                    // The player is created lazily because stop releases it and sets the field to
                    // null; the completion listener is attached again on every start.
                    if (mediaPlayer==null) {
                        mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.mahamrityunjaya);
                    }
                    mediaPlayer.setOnCompletionListener(onCompletionListener);
                    mediaPlayer.start();
                    playImg.setImageResource(R.drawable.pause);
                }

            }
        });
    }

    /**
     * Called from the completion listener, which fires only on a live player, so mediaPlayer is
     * non-null here.
     */
    public void play() {
        if (isStop){
            isStop=false;
            chant_turn.setText("0");
        }
        isPlay=true;
        mediaPlayer.start();
        playImg.setImageResource(R.drawable.pause);
    }
    /**
     * The anchor is recomputed on each focus change, when layout is done and the view's width and
     * height are known.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int location[] = new int[2];

        // Get the x, y location and store it in the location[] array
        // location[0] = x, location[1] = y.
        RelativeLayout button=findViewById(R.id.chant_count);
        button.getLocationOnScreen(location);

        // Anchor the popup at the bottom-right corner of the chant count view
        chantCountPosition = new Point();
        // The anchor is the bottom-right corner of the count view, in screen pixels.
        chantCountPosition.x = location[0] + button.getWidth();
        chantCountPosition.y = location[1] + button.getHeight();
    }
    /**
     * The 190 by 340 size is multiplied by the density cast to int. For example, density 2.75
     * gives a factor of 2, so the popup is 380 by 680 pixels. It is placed at the stored anchor,
     * 45 pixels higher, with no gravity.
     */
    private void showPopup(final Activity context, Point p, View v) {
        int popupWidth = 190;
        int popupHeight = 340;

        // scale the pixel based on the screen resolution
        final float scale =this.getResources().getDisplayMetrics().density;
        popupWidth*=(int)scale;
        popupHeight*=(int)scale;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_windoe, null);

        // Creating the PopupWindow
        PopupWindow popup = new PopupWindow(layout, popupWidth, popupHeight, true);
        popup.setContentView(layout);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x, p.y - 45);

        final RadioButton radioButton=layout.findViewById(R.id.count0);
        final RadioButton radioButton1=layout.findViewById(R.id.count1);
        final RadioButton radioButton2=layout.findViewById(R.id.count2);
        final RadioButton radioButton3=layout.findViewById(R.id.count3);
        final RadioButton radioButton4=layout.findViewById(R.id.count4);
        final RadioButton radioButton5=layout.findViewById(R.id.count5);

        // This pre-checks the radio button that matches the current index, so closing without a
        // change keeps the same setting.
        if (index==0){
            radioButton.setChecked(true);
        }else if (index==1){
            radioButton1.setChecked(true);
        }else if (index==2){
            radioButton2.setChecked(true);
        }else if (index==3){
            radioButton3.setChecked(true);
        }else if (index==4){
            radioButton4.setChecked(true);
        }else if (index==5){
            radioButton5.setChecked(true);
        }

        TextView close = layout.findViewById(R.id.close);
        // Close is the only place a selection is applied. It maps the checked button to index,
        // chant_count and the total label, then saves the index with a synchronous commit before
        // dismissing the popup.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButton.isChecked()){
                    index=0;
                    chant_count=3;
                    chant_total.setText("3");
                }else if (radioButton1.isChecked()){
                    index=1;
                    chant_count=5;
                    chant_total.setText("5");
                }
                else if (radioButton2.isChecked()){
                    index=2;
                    chant_count=9;
                    chant_total.setText("9");
                }
                else if (radioButton3.isChecked()){
                    index=3;
                    chant_count=21;
                    chant_total.setText("21");
                }
                else if (radioButton4.isChecked()){
                    index=4;
                    chant_count=51;
                    chant_total.setText("51");
                }else if (radioButton5.isChecked()){
                    index=5;
                    chant_count=108;
                    chant_total.setText("108");
                }
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("index", index);
                editor.commit(); // commit changes
                popup.dismiss();
            }
        });
    }

    /**
     * This offers a different set of counts (108, 53, 28, 21, 9, 3 or continuous) and sets
     * chant_count directly. It does not change index, the total label or the saved preference.
     */
    public void openChantCount(){
        String countChoices[] = {"108 Times","53 Times","28 Times","21 Times","9 Times","3 Times","Continuous"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Chant Count");



        // -1 means no item starts out selected.
        builder.setSingleChoiceItems(countChoices, -1, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {

                switch(item)
                {
                    case 0:
                        chant_count=108;
                        break;
                    case 1:
                        chant_count=53;
                        break;
                    case 2:
                        chant_count=28;
                        break;
                    case 3:
                        chant_count=21;
                        break;

                    case 4:
                        chant_count=9;
                        break;

                    case 5:
                        chant_count=3;
                        break;

                    case 6:
                        // -1 means chant continuously
                        chant_count=-1;
                        break;
                }
            }

        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if user select "OK", just dismiss the dialog.
                dialog.dismiss();
            }
        });

        alertDialog1 = builder.create();
        alertDialog1.show();
      }

    /**
     * Releases the player, whether it is playing, paused or at the end of a playback. isStop makes
     * the next play reset the turn display to "0".
     */
    public void stop() {
        // The null check covers onDestroy before the first play and a second stop after the player
        // has already been released.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isStop=true;
        isPlay=false;
        playImg.setImageResource(R.drawable.play);
    }
    @Override
    protected void onDestroy() {
        // Stopping here releases the player when the activity goes away.
        stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back shows the back ad through simpleAds and then closes this screen, returning to
        // whatever is below it in the stack.
        simpleAds.showBackAds();
        finish();
    }


    // getting remote configurations

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        private String resp="";
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread, so the blocking network call in downloadFile is allowed
            // here.
            resp=downloadFile();
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            // A null result, meaning the download failed, leaves every flag as it was. Each key is
            // applied only if present, so {"ads_start":true} changes only ADS_START. Edits reach
            // preferences only at apply(). If a getter throws halfway, for example when
            // "ads_start" is not a boolean, the staged edits are lost, but ID fields assigned
            // before the failure keep their new values.
            try {
                if (result!=null) {
                    SharedPreferences sp = getSharedPreferences("mrutyunjay", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();

                    System.out.println("Result: "+result);
                    JSONObject jo=new JSONObject(result);

                    if (jo.has("ads_start")){
                        ID.ADS_START=jo.getBoolean("ads_start");
                        edit.putBoolean("ads_start",ID.ADS_START);
                    }
                    if (jo.has("back_ads")){
                        ID.BACK_ADS=jo.getBoolean("back_ads");
                        edit.putBoolean("back_ads",ID.BACK_ADS);
                    }
                    if (jo.has("s_ads")){
                        ID.S_ADS=jo.getBoolean("s_ads");
                        edit.putBoolean("s_ads",ID.S_ADS);
                    }
                    if (jo.has("U_ID")){
                        ID.U_ID=jo.getString("U_ID");
                        edit.putString("U_ID",ID.U_ID);
                    }
                    if (jo.has("order")){
                        ID.ORDER=jo.getInt("order");
                        edit.putInt("order",ID.ORDER);
                    }
                    if (jo.has("day")){
                        ID.Day=jo.getLong("day");
                        edit.putLong("day",ID.Day);
                    }
                    edit.apply();
                }
                System.out.println("AD_START:@ "+ID.ADS_START);
                System.out.println("BACK_ADS:@ "+ID.BACK_ADS);
                System.out.println("S_AD:@ "+ID.S_ADS);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fetches the page and joins the text of every p element with spaces. The braces turn a body
     * such as "ads_start":true,"order":2 into a JSON object. Any exception is printed and null is
     * returned.
     */
    private String downloadFile() {
        try{
            Document document  = Jsoup.connect(ID.website).get();
            String paragraphText = document.select("p").text();
            return "{"+paragraphText+"}";
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }


}
