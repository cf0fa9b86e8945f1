/*
 * Hosts two tab pages in a ViewPager linked to a TabLayout: a FavoritesFragment titled "Status"
 * and a SavedStoriesFragment titled "Saved". The creator must set statusPath before the view is
 * created, since onViewCreated passes it to the Status page. Selection state lives in
 * MediaAdapter's statics. This fragment resets it in both pages when the user leaves a tab or when
 * the local "com.refresh" broadcast arrives, which DeleteMediaTask sends after deleting.
 */
package app.favorites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.gallery.MediaAdapter;
import app.statusfiles.FragmentTabsAdapter;

import com.google.android.material.tabs.TabLayout;
import com.status.video.downloader.R;

import java.util.Objects;

public class StoriesTabsFragment extends Fragment {
    public FavoritesFragment statusFragment;
    public SavedStoriesFragment savedFragment;
    public ViewPager viewPager;
    /**
     * Action broadcast after deletions.
     */
    public static String refreshAction = "com.refresh";
    public String statusPath;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);

        FragmentTabsAdapter pagerAdapter = new FragmentTabsAdapter(getChildFragmentManager());
        statusFragment = new FavoritesFragment();
        savedFragment = new SavedStoriesFragment();
        // statusPath must be set before the view is created, because it is passed on as the Status
        // page's folderPath.
        statusFragment.folderPath = statusPath;
        pagerAdapter.fragments.add(statusFragment);
        pagerAdapter.titles.add("Status");
        pagerAdapter.fragments.add(savedFragment);
        pagerAdapter.titles.add("Saved");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Leaving a tab ends any active selection in both pages
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Acts only while a selection is active. The static flag is cleared first, and
                // then each page drops its own selection state.
                if (MediaAdapter.selectionMode) {
                    MediaAdapter.selectionMode = false;
                    statusFragment.resetSelection();
                    savedFragment.clearSelection();
                } else Log.d("FBAudienceNetwork", "onTabUnselected: " + MediaAdapter.selectionMode);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // register the listener only once
        tabLayout.addOnTabSelectedListener(tabListener);

        // With only two tabs, one offscreen page keeps both pages alive, so switching tabs does
        // not destroy the other page's view.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.st_activity_saved_stories, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver field is set when the fragment is constructed, so it exists by the time it
        // is registered here; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, new IntentFilter(refreshAction));
    }

    /**
     * Needs onViewCreated to have run, since it uses viewPager and both page fields. It refreshes
     * the pager and clears the selection in both pages.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();
            statusFragment.resetSelection();
            savedFragment.clearSelection();

        }
    };
}
