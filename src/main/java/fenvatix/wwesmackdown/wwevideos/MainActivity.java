/*
 * Hosts five tab fragments in a swipeable pager linked to a BubbleTab strip, opens the favourites
 * database that the detail screen also uses, and shows a dialog when no network is connected. The
 * pager opens on the Home page at index 2, and the toolbar title follows the page index as the
 * user swipes. Back, from the key or the toolbar button, opens MoreApp and finishes this screen.
 * viewPager, favouriteManager and pagerAdapter are static and are replaced each time onCreate
 * runs.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.CategoriesFragment;
import android.support.v7.FavouriteDatabase;
import android.support.v7.FavouriteFragment;
import android.support.v7.HomeFragment;
import android.support.v7.PpvListFragment;
import android.support.v7.HomeFragment2;
import android.support.v7.DepthPageTransformer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.bubbletab.BubbleTab;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    public static ViewPager viewPager;
    public BubbleTab tabs;
    public TextView toolbarTitle;
    private LinearLayout shareButton;
    /**
     * HomeDetail also creates this when it finds it null, so either screen may set it first.
     */
    public static FavouriteDatabase favouriteManager;
    public static MainActivity.TabPagerAdapter pagerAdapter;
    public ImageView backButton;
    public RelativeLayout toolbar;

    @Override
    public void onBackPressed() {
        // Leads to MoreApp, whose own back leads to ExitActivity, so leaving passes through both
        // screens.
        startActivity(new Intent(MainActivity.this,MoreApp.class));
        finish();

    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of the addFragment calls fixes indices 0 to 4, which the title switch in
        // onCreate and setCurrentItem(2) rely on; reordering here means changing both.
        pagerAdapter = new MainActivity.TabPagerAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment(new CategoriesFragment(), "CategoriesFragment");
        pagerAdapter.addFragment(new PpvListFragment(), "PPVS");
        pagerAdapter.addFragment(new HomeFragment(), "Home");
        pagerAdapter.addFragment(new HomeFragment2(), "Popular");
        pagerAdapter.addFragment(new FavouriteFragment(), "Favourite");

        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Keeps fragments and titles as parallel lists. addFragment appends to both, so getItem and
     * getPageTitle share one index, and getCount follows the fragment list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public void showNoInternetDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(R.string.internetTitle);
        adb.setMessage(R.string.internetDescp);
        adb.setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.create().show();
    }

    public void checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With assertions off, a null manager fails at the next line with a NullPointerException
        // instead.
        assert connectivityManager != null;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected; the dialog only informs the user and offers no
        // retry or later check.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        String status;
        if (isConnected)
            status = "Connected";
        else {
            showNoInternetDialog();
            status = "Not Connected";
        }
        Log.d("Network", status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Made fresh on every onCreate, replacing any instance HomeDetail may have opened.
        favouriteManager = new FavouriteDatabase(this);

        checkConnection();

        toolbar = (RelativeLayout) findViewById(R.id.relToolbar);

        backButton = (ImageView) findViewById(R.id.backMainBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareButton = (LinearLayout) findViewById(R.id.shareBtn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from building or starting the chooser is swallowed, so a failure
                // simply does nothing.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, MainActivity.this.getResources().getString(R.string.app_name));
                    // The shared text is a newline, the first description, a newline, the second
                    // description and two newlines, followed by the storeId string.
                    String text = "\n"+MainActivity.this.getString(R.string.shareDescp1)+"\n"+MainActivity.this.getString(R.string.shareDescp2)+"\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, text + MainActivity.this.getString(R.string.storeId));
                    MainActivity.this.startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.main_tabPager);
        setupViewPager(viewPager);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        tabs = (BubbleTab) findViewById(R.id.main_tabs);
        tabs.setupWithViewPager(viewPager);

        toolbarTitle = (TextView) findViewById(R.id.toobarTitle);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // onPageScrolled fires on each scroll step with the leftmost visible page. A swipe
                // from Home (2) to Popular (3) therefore keeps the Home title until the move ends,
                // while a swipe back to Home shows it at once.
                switch (position) {
                    case 0:
                        toolbarTitle.setText(R.string.categories);
                        break;
                    case 1:
                        toolbarTitle.setText(R.string.pay_per_views);
                        break;
                    case 2:
                        toolbarTitle.setText(R.string.home);
                        break;
                    case 3:
                        toolbarTitle.setText(R.string.popular);
                        break;
                    case 4:
                        toolbarTitle.setText(R.string.favourite);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts on Home rather than on the first tab.
        viewPager.setCurrentItem(2);

    }


}
