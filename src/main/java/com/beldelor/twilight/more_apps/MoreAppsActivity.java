/*
 * Shows a list of apps read from the Firebase Realtime Database path "root/apps" and opens a
 * tapped app's store link. onCreate binds the views and database reference through init, and the
 * first onResume calls setAdapter. setAdapter checks the network, reads the path once, turns each
 * child into an App, then installs an AppsAdapter and a click listener over the same appList.
 * Empty data, a cancelled read or no network hide the progress bar; empty data and no network also
 * show the message text.
 */
package com.beldelor.twilight.more_apps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beldelor.twilight.R;
import com.beldelor.twilight.utils.NetworkUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MoreAppsActivity extends AppCompatActivity {

    FirebaseDatabase database;

    ArrayList<App> appList;
    DatabaseReference reference;

    private ProgressBar progressBar;
    private TextView textView;
    private AppsAdapter adapter;
    private ListView listView;
    /**
     * Cleared on the first onResume so returning to the screen does not reload the list.
     */
    private boolean initial = true;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        init();
    }

    private void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        progressBar = findViewById(R.id.progressBar);
        textView = findViewById(R.id.internetConnectionText);
        listView = findViewById(R.id.listview);

        database = FirebaseDatabase.getInstance();
        reference = database.getReference("root/apps");

        appList = new ArrayList<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (initial) {
            setAdapter();
            initial = false;
        }
    }

    private void setAdapter() {
        if (NetworkUtil.isConnected(this)) {
            // Starts the list empty so it only holds entries from this read.
            appList.clear();

            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
            reference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.e("MoreApps", "onDataChanged");
                    // Detaching on the first callback makes this a single read: later changes
                    // under the path fire no further callbacks and cannot append duplicates.
                    reference.removeEventListener(this);
                    // A missing node or one with no children takes the else branch and shows the
                    // message text instead of an empty list.
                    if (snapshot.exists() && snapshot.getChildrenCount() > 0) {
                        for (DataSnapshot appSnapshot : snapshot.getChildren()) {
                            App app = appSnapshot.getValue(App.class);
                            appList.add(app);
                        }

                        // The adapter and click listener are set only after the loop, so the
                        // adapter sees the complete list.
                        runOnUiThread(() -> {
                            adapter = new AppsAdapter(appList);
                            listView.setAdapter(adapter);

                            listView.setOnItemClickListener((adapterView, view, position, id) -> {
                                // The position indexes appList directly, which matches the adapter
                                // rows because both use the same list.
                                String playStoreUrl = appList.get(position).getPlayStoreUrl();
                                Bundle params = new Bundle();
                                params.putString("clicked_app", playStoreUrl);
                                mFirebaseAnalytics.logEvent("MoreAppsItemClicked", params);
                                // When no installed app handles ACTION_VIEW for the URL, a toast
                                // is shown instead of the exception escaping.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));
                                } catch (ActivityNotFoundException anfe) {
                                    Toast.makeText(MoreAppsActivity.this, "No app can open this link", Toast.LENGTH_LONG).show();
                                }
                            });
                        });

                    } else {
                        textView.setVisibility(View.VISIBLE);
                        Log.e("MoreApps", "No apps");
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // A cancelled read only hides the progress bar and logs; no message text is
                    // shown.
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.e("MoreAppsActivity", error.getMessage());
                }
            });
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Internet", Toast.LENGTH_LONG).show();
        }
    }

}
