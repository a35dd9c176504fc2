/*
 * Launcher activity that stores the intent's user id in Variables, then fills the whole content
 * area with a RewardFragment whose argument is the intent's current points. It closes itself when
 * the fragment calls back.
 */
package com.sk.zapak;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.sk.zapak.SimpleClasses.Fragment_Callback;
import com.sk.zapak.SimpleClasses.Variables;
import com.sk.zapak.reward.RewardFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Variables.user_id = getIntent().getStringExtra("user_id");

        RewardFragment rewardFragment = new RewardFragment(new Fragment_Callback() {
            @Override
            public void Responce(Bundle bundle) {
                // Any call back from the fragment ends the activity, and its bundle is ignored.
                finish();
            }
        });
        Bundle args = new Bundle();
        args.putString("current_points", getIntent().getStringExtra("current_points"));
        rewardFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, rewardFragment).commit();
    }
}
