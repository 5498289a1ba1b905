/*
 * Sends users without an active login to LoginActivity and closes itself. Otherwise it makes the
 * toolbar the action bar driven by the navigation controller and starts a data pull. When the pull
 * completes, it shows any error and refreshes MainFragment's categories if that is the screen on
 * display. The settings menu item and up navigation both go through the same NavController.
 */
package com.telveza.okread;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.telveza.okread.data.SyncData;
import com.telveza.okread.ui.login.LoginActivity;
import com.telveza.okread.widget.AlertWin;

/**
 * Hosts the screens under a toolbar; a user who is not logged in goes to LoginActivity first.
 */
public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored user whose userAuth_id is 0 counts as logged out. Returning right after finish
        // keeps the layout and the sync from starting.
        if (MyApp.getContext().user == null || MyApp.getContext().user.userAuth_id == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = host.getNavController();
        NavigationUI.setupActionBarWithNavController(this, navController);
        // Passes false as the second argument, while MainFragment's pull-to-refresh passes true.
        SyncData.pull(error -> {
            if (!error.isSuccess()) {
                AlertWin.toast(error.msg);
            }
            // Looks up the displayed fragment when the pull completes rather than holding one,
            // because the user may have moved on by then; other screens ignore the result.
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof MainFragment) {
                ((MainFragment) shown).showCategories();
            }
        }, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The menu item's id is also the destination id, so it navigates straight to it.
        if (item.getItemId() == R.id.settingsFragment) {
            navController.navigate(R.id.settingsFragment);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Falls back to the default handling when the controller has nothing to navigate up to.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    /**
     * Takes a color resource id, applied as the background resource.
     */
    public void setToolbarBackgroundColor(@ColorRes int colorRes) {
        toolbar.setBackgroundResource(colorRes);
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        toolbar.setTitleTextColor(color);
    }
}
