/*
 * Shows a two-column grid of cards, each with a name and a picture, and opens AudioListActivity
 * for the tapped card, passing that card's file ID and name. onCreate sets the toolbar title, asks
 * for storage permissions, initialises Mobile Ads, loads a banner and creates an interstitial,
 * then builds the item list and binds it to the RecyclerView through the inner adapter. Each card
 * tap loads the interstitial, shows it if it is ready, and then starts the next screen. The
 * adapter is an inner class so its click handler can reach the activity's interstitial field and
 * call startActivity. The toolbar's menu icon opens a popup whose entries open store pages in a
 * browser or open the Privacy screen.
 */
package com.norlera.malayalam.funnyaudioclips.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlera.malayalam.funnyaudioclips.R;
import com.norlera.malayalam.funnyaudioclips.model.ItemObject;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private GridLayoutManager gridLayoutManager;
    private TextView mToolbarTitle;
    private Toolbar toolbar;
    private ImageView imgMenu;
    /**
     * Request code passed to requestPermissions, so a permission-result callback could tell this
     * request apart from others.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both read and write storage are requested together, even though verifyStoragePermissions
     * only checks the write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private AdView mAdView;
    /**
     * Created once in onCreate and reused for every card tap; the adapter reaches it through the
     * enclosing activity instance.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        // The default title is cleared so that only the custom TextView inside the toolbar shows
        // text, and that view gets the app name.
        toolbar.setTitle("");
        mToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        imgMenu = toolbar.findViewById(R.id.img_menu_icon);
        mToolbarTitle.setText(getResources().getString(R.string.app_name));

        // The permission request is asynchronous, so onCreate carries on setting up ads and the
        // grid without waiting for the user's answer.
        verifyStoragePermissions(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        mAdView = findViewById(R.id.adView);

        // The listed test-device IDs make those devices receive test ads; the click handler builds
        // the same request again for the interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("265EF38FD52A6165D84D205F91097D4B")
                .addTestDevice("23620A01C947DE3D27ED34AEE95E3485")
                .addTestDevice("5153149D5B6089A77FDA81CFAE64BC59")
                .build();

        mAdView.loadAd(adRequest);

        // Only the ad unit is set here; the interstitial is loaded later, on each card tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads_id));

        List<ItemObject> allItems = getAllItemList();
        // A span count of 2 lays the cards out in two columns.
        gridLayoutManager = new GridLayoutManager(MainActivity.this, 2);


        RecyclerView rView = findViewById(R.id.recycler_view);
        // Tells RecyclerView that changes to the adapter's contents never change its own size, so
        // it can skip a full relayout.
        rView.setHasFixedSize(true);
        rView.setLayoutManager(gridLayoutManager);

        RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(MainActivity.this, allItems);
        rView.setAdapter(rcAdapter);


        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(MainActivity.this, v);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.popup, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // Every branch returns true, so any click is reported as handled, including an
                    // item ID that matches no case.
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.more_apps:
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));

                                return true;
                            case R.id.sticker_apps:
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.stickers")));
                                return true;
                            case R.id.privacy:
                                startActivity(new Intent(MainActivity.this, Privacy.class));
                                return true;
                            default:
                                return true;
                        }

                    }
                });

                popup.show();//showing popup menu
            }
        });


    }




    /**
     * Builds a fixed list of 30 entries whose third value is a file ID from 0 to 29, each used
     * exactly once. Display order differs from ID order: for example, the third card carries ID 6,
     * so tapping it sends "6" rather than "2". AudioListActivity receives this value, not the
     * card's position.
     */
    private List<ItemObject> getAllItemList(){

        List<ItemObject> allItems = new ArrayList<>();
        allItems.add(new ItemObject("Mammootty",R.drawable.mammootty,0));
        allItems.add(new ItemObject("Mohanlal",R.drawable.mohanlal,1));
        allItems.add(new ItemObject("Suresh Gopi",R.drawable.sureshgopi,6));
        allItems.add(new ItemObject("Dulquer Salmaan",R.drawable.dulquer,3));
        allItems.add(new ItemObject("Prithviraj",R.drawable.prithviraj,4));
        allItems.add(new ItemObject("Jagathy Sreekumar",R.drawable.jagathysreekumar,13));
        allItems.add(new ItemObject("Salim Kumar",R.drawable.salimkumar,25));
        allItems.add(new ItemObject("Cochin Haneefa",R.drawable.cochinhaneefa,10));
        allItems.add(new ItemObject("Harisree Ashokan",R.drawable.harisreeashokan,11));
        allItems.add(new ItemObject("Sreenivasan",R.drawable.sreenivasan,22));
        allItems.add(new ItemObject("Suraj Venjaramoodu",R.drawable.surajvenjaramoodu,27));
        allItems.add(new ItemObject("Thilakan",R.drawable.thilakan,24));
        allItems.add(new ItemObject("Innocent",R.drawable.innocent,12));
        allItems.add(new ItemObject("Mamukkoya",R.drawable.mamukkoya,16));
        allItems.add(new ItemObject("Kuthiravattam Pappu",R.drawable.kuthiravattampappu,19));
        allItems.add(new ItemObject("Oduvil Unnikrishnan",R.drawable.oduvilunnikrishnan,18));
        allItems.add(new ItemObject("Janardhanan",R.drawable.janardhanan,14));
        allItems.add(new ItemObject("Mukesh",R.drawable.mukesh,17));
        allItems.add(new ItemObject("Prem Kumar",R.drawable.premkumar,20));
        allItems.add(new ItemObject("Sankaradi",R.drawable.sankaradi,21));
        allItems.add(new ItemObject("Biju Menon",R.drawable.bijumenon,2));
        allItems.add(new ItemObject("Shobhana",R.drawable.shobhana,5));
        allItems.add(new ItemObject("Tovino",R.drawable.tovino,7));
        allItems.add(new ItemObject("Ashokan",R.drawable.ashokan,8));
        allItems.add(new ItemObject("Bahadoor",R.drawable.bahadoor,9));
        allItems.add(new ItemObject("Mala Aravindhan",R.drawable.malaaravindhan,15));
        allItems.add(new ItemObject("Sukumari",R.drawable.sukumari,23));
        allItems.add(new ItemObject("Hareesh Perummanna",R.drawable.hareeshperummanna,26));
        allItems.add(new ItemObject("Alencier Ley Lopez",R.drawable.alencier,28));
        allItems.add(new ItemObject("Soubin",R.drawable.soubin,29));


        return  allItems;
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolders> {

        private List<ItemObject> itemList;
        private Context context;

        public RecyclerViewAdapter(Context context, List<ItemObject> itemList) {
            this.itemList = itemList;
            this.context = context;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_list, null);
            return new RecyclerViewHolders(layoutView);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
            // position is final so the click listener created below can capture it and read the
            // matching item when it is tapped.
            holder.itemName.setText(itemList.get(position).getName());
            holder.itemPhoto.setImageResource(itemList.get(position).getPhoto());

            // A new listener replaces the old one each time a holder is bound, so a recycled card
            // always opens the item it currently shows.
            holder.clickLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("265EF38FD52A6165D84D205F91097D4B")
                            .addTestDevice("23620A01C947DE3D27ED34AEE95E3485")
                            .addTestDevice("5153149D5B6089A77FDA81CFAE64BC59")
                            .build();

                    // Each tap starts a fresh load, and showInterstitial displays the ad only if
                    // isLoaded reports true at that moment; in either case the next screen is
                    // started.
                    mInterstitialAd.loadAd(adRequest);
                    showInterstitial();
                    Intent intent = new Intent(MainActivity.this, AudioListActivity.class);
                    // Concatenating with "" turns the int file ID into a String extra, so 6 is
                    // sent as "6"; the item's name goes in a separate extra as the title.
                    intent.putExtra("audio_position",""+itemList.get(position).getFileID());
                    intent.putExtra("audio_title",itemList.get(position).getName());
                    startActivity(intent);

                    Log.d("print_click", itemList.get(position).getName());
                }
            });
        }

        private void showInterstitial() {
            // The null check and the isLoaded check together mean that a missing or not-yet-ready
            // ad simply does nothing.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }

        @Override
        public int getItemCount() {
            return this.itemList.size();
        }


        /**
         * Looks up the three views once per inflated card so that binding only sets their
         * contents.
         */
        public class RecyclerViewHolders extends RecyclerView.ViewHolder{
            public TextView itemName;
            public ImageView itemPhoto;
            public CardView clickLay;


            public RecyclerViewHolders(View itemView) {
                super(itemView);
                itemName = itemView.findViewById(R.id.country_name);
                itemPhoto = itemView.findViewById(R.id.country_photo);
                clickLay = itemView.findViewById(R.id.card_view);

            }
        }
    }

    /**
     * Adds nothing to FileProvider; it only gives a separate class name.
     */
    public static class GenericFileProvider extends FileProvider {
    }

    public static void verifyStoragePermissions(Activity activity) {

        // Only the write permission decides whether to ask; if it is already granted, no dialog
        // appears, even when read is not granted.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

}
