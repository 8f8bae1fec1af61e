/*
 * Builds a list screen for one menu id inside a host activity. It reads the id from its arguments
 * and renders the shared breadcrumb titles. It then filters AppConstants.listDetails down to the
 * entries whose parentId matches that id, and opens WebViewAcitivity with the id of the tapped
 * entry. It also claims the host's logo and nav buttons, so the host layout must contain logo_iv
 * and nav_btn. Back pops the fragment back stack when it has entries and otherwise closes the host
 * activity.
 */
package com.example.sl_lap2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sl_lap2.activity.MainActivity;
import com.example.sl_lap2.activity.SideMenuActivity;
import com.example.sl_lap2.activity.WebViewAcitivity;
import com.example.sl_lap2.adapter.HtmlMenuAdapter;
import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.modle.ListDetail;
import com.example.sl_lap2.utility.AppConstants;

import java.util.ArrayList;

/**
 * The fragment form of HtmlListActivity: the ListDetail entries of its menu id, under the
 * breadcrumbs. Like SubMenuFragment, it takes the logo and nav buttons from the activity.
 */
public class HtmlListFragment extends Fragment implements View.OnClickListener {

    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_challenges, container, false);
        // Kept for the click handlers; it is valid only while the fragment is attached.
        context = getActivity();
        // These views belong to the activity, not to this fragment's layout. If the host lacks
        // them, findViewById returns null and this line throws.
        getActivity().findViewById(R.id.logo_iv).setOnClickListener(this);
        getActivity().findViewById(R.id.nav_btn).setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        ListView menuListView = view.findViewById(R.id.menu_list);
        TextView menuName = view.findViewById(R.id.menu_name);
        TextView menu_name_animate = view.findViewById(R.id.menu_name_animate);
        // Arguments must be set before the fragment is shown, or getArguments() returns null and
        // this line throws. A missing key gives id 0, which matches entries whose parentId is 0.
        int selectedId = getArguments().getInt(AppConstants.MENUID_KEY, 0);

        ArrayList<String> bradcumsList = AppConstants.bradcumsList;
        // The last title goes to the animated view and every earlier one to the static trail. For
        // ["EXPLORE", "READ", "TOPIC"] the static text is "> EXPLORE > READ" and the animated text
        // is " > TOPIC". With one title the static text is set to empty. With none, neither view
        // is touched.
        if (bradcumsList.size() > 0) {
            menu_name_animate.setText(" > " + bradcumsList.get(bradcumsList.size() - 1));
            String crumbs = "";
            for (int i = 0; i < bradcumsList.size() - 1; i++) {
                crumbs = crumbs + (crumbs.isEmpty() ? "> " : " > ") + bradcumsList.get(i);
            }
            menuName.setText(crumbs);
        }
        menu_name_animate.startAnimation(AnimationUtils.loadAnimation(context, R.anim.right_to_left));
        menuListView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.right_to_left));

        // Keeps the order of AppConstants.listDetails. The click handler reads this same final
        // list, so position i is the entry the adapter shows at i.
        final ArrayList<ListDetail> listDetails = new ArrayList<>();
        for (ListDetail listDetail : AppConstants.listDetails) {
            if (listDetail.getParentId() == selectedId) {
                listDetails.add(listDetail);
            }
        }
        menuListView.setAdapter(new HtmlMenuAdapter(context, listDetails));
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, WebViewAcitivity.class);
                // WebViewAcitivity looks this id up in urlDetails to find the page.
                intent.putExtra(AppConstants.MENUID_KEY, listDetails.get(i).getId());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // popBackStackImmediate performs the pop now rather than queuing it.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                    // Passing 0, 0 turns off the closing animation.
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.logo_iv:
                startActivity(new Intent(context, MainActivity.class));
                // The shared trail is emptied so that breadcrumbs restart from nothing once the
                // main screen is back.
                AppConstants.bradcumsList.clear();
                // finishAffinity closes this activity and every one below it in the task that
                // shares its affinity.
                getActivity().finishAffinity();
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.nav_btn:
                startActivity(new Intent(context, SideMenuActivity.class));
                getActivity().overridePendingTransition(0, 0);
                break;
        }
    }
}
