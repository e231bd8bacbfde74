/*
 * Runs the logged-in screen. onCreate inflates the layout, records itself in G.thisActivity and
 * wires the tab bar and drawer menu in setView; showTab then puts the fragment for a TABS index
 * into fragment_home. A tab child's index picks its TABS entry. Each menu item closes the drawer
 * before G.openActivity starts another screen, and PagesActivity first gets its page name and
 * title through a static setter.
 */
package ir.dalvetor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.fragments.BitCoin;
import ir.dalvetor.app.fragments.Coin;
import ir.dalvetor.app.fragments.Dollar;
import ir.dalvetor.app.fragments.Free;
import ir.dalvetor.app.fragments.Home;
import ir.dalvetor.app.fragments.News;

/**
 * The panel after login: a tab bar whose tabs show the price, news and free fragments one at a
 * time, and a side menu that opens the other screens.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * The fragment of each tab, in the order of the tabs in linTab.
     */
    private static final Class<?>[] TABS = {Home.class, Dollar.class, Coin.class, BitCoin.class, News.class, Free.class};

    /**
     * Bound in setView, so openMenu, open and showTab need onCreate to have run first.
     */
    public DrawerLayout drawer_layout;
    public LinearLayout layout_drawer;
    public LinearLayout linTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Set before the first tab is shown, because the fragments build their adapters from it.
        G.thisActivity = this;
        setView();
        // After a restore the fragment manager brings back the previous fragment itself, so only a
        // fresh start shows tab 0.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The other screens take G.thisActivity over while they are open.
        G.thisActivity = this;
    }

    public void setView() {
        drawer_layout = findViewById(R.id.drawer_layout);
        layout_drawer = findViewById(R.id.layout_drawer);
        linTab = findViewById(R.id.linTab);
        // Child i opens TABS[i], so linTab may hold no more children than TABS has entries; a
        // seventh child would throw ArrayIndexOutOfBoundsException when tapped.
        for (int i = 0; i < linTab.getChildCount(); i++) {
            final int tab = i;
            linTab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }

        findViewById(R.id.menuGoldCalc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(CalculateActivity.class);
            }
        });
        findViewById(R.id.menuBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(BalanceActivity.class);
            }
        });
        findViewById(R.id.menuAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage("about", "درباره ما");
            }
        });
        findViewById(R.id.menuRule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage("rules", "قوانین و مقررات");
            }
        });
    }

    public void openMenu(View view) {
        drawer_layout.openDrawer(layout_drawer);
    }

    /**
     * The drawer is closed first so the menu is not left open behind the started screen.
     */
    private void open(Class screen) {
        drawer_layout.closeDrawers();
        G.openActivity(this, screen, false);
    }

    private void openPage(String name, String title) {
        // The page data is stored before the start so it is in place when PagesActivity is
        // created.
        PagesActivity.setData(name, title);
        open(PagesActivity.class);
    }

    public void showTab(int tab) {
        // A new fragment is built on every call, even for the tab already shown, so tapping tab 4
        // twice makes News request its list twice.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), TABS[tab].getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_home, fragment).commit();
        // Only the tapped child is marked selected, so exactly one tab shows the selected state.
        for (int i = 0; i < linTab.getChildCount(); i++) {
            linTab.getChildAt(i).setSelected(i == tab);
        }
    }
}
