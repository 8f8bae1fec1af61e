/*
 * Shows one level of a nested menu: onCreateView reads a parent menu id from the arguments, keeps
 * the entries of AppConstants.menuDetails whose parent id matches, and lists them under a
 * breadcrumb trail built from the shared AppConstants.bradcumsList. Picking an entry pushes its
 * title onto that trail and then either replaces this fragment with a child fragment on the back
 * stack or opens a web view activity. When a replaced instance comes back into view, onResume pops
 * the title its child pushed and slides it off screen, so the trail ends at the level on screen.
 * Tapping an earlier breadcrumb pops as many back stack entries as there are levels after it.
 */
package com.example.sl_lap2.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sl_lap2.activity.BaseActivity;
import com.example.sl_lap2.activity.MainActivity;
import com.example.sl_lap2.activity.SideMenuActivity;
import com.example.sl_lap2.activity.WebViewAcitivity;
import com.example.sl_lap2.adapter.SubMenuAdapter;
import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.helper.GradientGenerator;
import com.example.sl_lap2.modle.MenuDetail;
import com.example.sl_lap2.utility.AppConstants;

import java.util.ArrayList;

public class SubMenuFragment extends Fragment implements View.OnClickListener{

    private Context context;
    private LinearLayout back_btn;
    private ImageView logo_iv,navigateBtn;
    private LinearLayout linearLayout;
    private Point mScreenSize;
    private GradientGenerator mGradientGenerator;
    private GradientDrawable mStartGradient;
    private GradientDrawable mEndGradient;
    private Handler mHandler;
    private Runnable mRunnable;
    private int mInterval = 1000;
    private ListView menuListView;
    private TransitionDrawable drawable;
    private TextView menuName;
    /**
     * Set in onPause from isRemoving() and read in onResume to decide whether to pop a breadcrumb.
     */
    private boolean isPause;
    private SpannableString spannableStringOne;
    private ArrayList<String> arrayList;
    private TextView menu_name_animate;
    private float animateX;
    /**
     * Title that last slid out in onResume; taps on the menu name labels pop a level only when
     * their text lacks it.
     */
    private String globalMenuName="";
    /**
     * True while an activity started from here (web view or side menu) is in front, so the next
     * onResume leaves the breadcrumbs alone and only clears the flag.
     */
    private boolean fromSide;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_challenges, container, false);
        context = getActivity();

        initializeView(view);
        setClickListener();

        //getting data from bundle
        Bundle bundle = getArguments();
        // Falls back to 0 when the arguments hold no id.
        int parentMenuId = bundle.getInt(AppConstants.MENUID_KEY, 0);

        arrayList = new ArrayList<>();

        //setting up data of menu name breadcrumbs
        ArrayList<String> bradcumsList = AppConstants.bradcumsList;
        // The last crumb is this level's own title and goes into the animated label; the ones
        // before it become clickable segments. For example, [A, B, C] shows " > C" in the label
        // and builds ["> A", " > B"] for the trail.
        if (bradcumsList.size()>0){
            String s  = " > "+bradcumsList.get(bradcumsList.size()-1);
            menu_name_animate.setText(s);

            for (int i=0;i<bradcumsList.size()-1;i++){
                // The first crumb takes "> ", the later ones " > ".
                if (arrayList.isEmpty()){
                    arrayList.add("> "+bradcumsList.get(i));
                }else {
                    arrayList.add(" > "+bradcumsList.get(i));
                }
            }

            setClickableSpan();
        }



        //setting up data of list
        final ArrayList<MenuDetail> menuDetails = new ArrayList<>();
        // Keeps only the direct children of parentMenuId, in the order they appear in the shared
        // list.
        for (int i=0;i<AppConstants.menuDetails.size();i++){
            if (AppConstants.menuDetails.get(i).getParentId()==parentMenuId){
                menuDetails.add(AppConstants.menuDetails.get(i));
            }
        }


        // The list and the label slide in from right to left each time the view is created,
        // including when a level is returned to from the back stack.
        menuListView.startAnimation(AnimationUtils.loadAnimation(
                context, R.anim.right_to_left));
        menu_name_animate.startAnimation(AnimationUtils.loadAnimation(
                context, R.anim.right_to_left));

        //Setting up adapter
        SubMenuAdapter adapter = new SubMenuAdapter(context,menuDetails);
        menuListView.setAdapter(adapter);
        // Types 2 and 3 push the picked title before replacing this fragment, so the child's trail
        // ends with it; a type other than 2, 3 or 4 does nothing.
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (menuDetails.get(position).getType()==2){ //if menu have child navigate to Sub-menu fragment
                    AppConstants.bradcumsList.add(menuDetails.get(position).getTitle());

                    SubMenuFragment subMenuFragment = new SubMenuFragment();
                    replaceFragment (subMenuFragment,menuDetails.get(position).getId());
                }else if (menuDetails.get(position).getType()==3){ //if menu have HTML content navigate to HTML fragment
                    AppConstants.bradcumsList.add(menuDetails.get(position).getTitle());

                    HtmlListFragment htmlListFragment = new HtmlListFragment();
                    replaceFragment (htmlListFragment,menuDetails.get(position).getId());
                }else if (menuDetails.get(position).getType()==4){ //if menu have video or web link then navigate to web view
                    // Keeps the next onResume from popping a breadcrumb when the web view closes,
                    // since no title was pushed for it.
                    fromSide = true;
                    Intent i = new Intent(context,WebViewAcitivity.class);
                    i.putExtra(AppConstants.MENUID_KEY,menuDetails.get(position).getId());
                    startActivity(i);
                }
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that this instance has been replaced by a child fragment, whose breadcrumb the next
        // onResume pops. Leaving the app pauses it without removing it, so nothing is popped then.
        isPause = isRemoving();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The slide distance below needs the display width in pixels.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;


        // Sliding out animation for menu name
        if (isPause && !fromSide){
            // Here the last crumb is the title the child pushed; it is shown, remembered in
            // globalMenuName and removed, so the trail again ends at this level. For example,
            // returning from B with [A, B] shows "B" and leaves [A].
            menu_name_animate.setText(AppConstants.bradcumsList.get(AppConstants.bradcumsList.size()-1));
            menu_name_animate.setVisibility(View.VISIBLE);
            globalMenuName = AppConstants.bradcumsList.get(AppConstants.bradcumsList.size()-1);
            AppConstants.bradcumsList.remove(AppConstants.bradcumsList.size()-1);

            //animate menu name
            TranslateAnimation translateAnimation = new TranslateAnimation(0, width+menu_name_animate.getWidth(), 0, 0);
            translateAnimation.setDuration(900);
            translateAnimation.setFillAfter(false);
            menu_name_animate.animate().setDuration(900);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the label once the slide ends; with fill-after off it would otherwise
                    // jump back to its starting place.
                    menu_name_animate.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            menu_name_animate.startAnimation(translateAnimation);
          // Slides the list in from the left, the opposite way to the right_to_left animation used
          // when a level opens.
          menuListView.startAnimation(AnimationUtils.loadAnimation(
                    context, R.anim.left_to_right));
        }else if (fromSide){
            fromSide = false;
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                // Pops one level when there is one, otherwise closes the host activity with no
                // exit animation.
                if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0){
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0,0);
                }
                break;
            case R.id.logo_iv:
                // Going back to the main screen drops every level, so the shared trail is emptied
                // and every activity in this task is finished.
                Intent goToMainActivity = new Intent(context, MainActivity.class);
                startActivity(goToMainActivity);

                AppConstants.bradcumsList.clear();

                getActivity().finishAffinity();
                getActivity().overridePendingTransition(0,0);
                break;
            case R.id.menu_name:
                // Pops one level only when the trail text lacks the title that last slid out.
                if (!menuName.getText().toString().contains(globalMenuName)){
                    if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0){
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                }
                break;
            case R.id.menu_name_animate:
                if (!menu_name_animate.getText().toString().contains(globalMenuName)){
                    if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0){
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }else {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.nav_btn:
                // Set so that returning from the side menu does not pop a breadcrumb.
                fromSide = true;
                Intent i=new Intent(context,SideMenuActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(0,0);
                break;
        }
    }

    private void initializeView (View view){
        // The logo and navigation button are looked up in the host activity's layout, not in this
        // fragment's view, so each new instance makes itself their click listener in place of the
        // one before.
        logo_iv = getActivity().findViewById(R.id.logo_iv);
        navigateBtn = getActivity().findViewById(R.id.nav_btn);
        menuListView = view.findViewById(R.id.menu_list);
        menuName = view.findViewById(R.id.menu_name);
        linearLayout = view.findViewById(R.id.main_ll);
        back_btn = view.findViewById(R.id.back_btn);
        menu_name_animate = view.findViewById(R.id.menu_name_animate);

        animateX = menu_name_animate.getX();
    }

    private void setClickListener (){
        logo_iv.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        navigateBtn.setOnClickListener(this);
    }

    private void animateBackground (){
        mScreenSize = getScreenSize ();

        mHandler = new Handler();

        mGradientGenerator = new GradientGenerator(context, mScreenSize);
        mStartGradient = mGradientGenerator.getRandomGradientDrawable();

        linearLayout.setBackground(mStartGradient);

        mRunnable = new Runnable() {
            @Override
            public void run() {
                doTask();
            }
        };

        // Starts the first cross-fade almost at once; doTask then re-posts itself.
        mHandler.postDelayed(mRunnable, 1);
    }

    @SuppressWarnings("deprecation")
    protected Point getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Full display size in pixels, used as the size of each gradient.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    protected void doTask() {

        // Each fade starts from the gradient the previous one ended on, so fades follow one
        // another without a jump in colour.
        if (mEndGradient != null)
            mStartGradient = mEndGradient;

        GradientDrawable[] gradientsArray = { mStartGradient, mGradientGenerator.getRandomGradientDrawable() };
        mEndGradient = gradientsArray[gradientsArray.length - 1];

        drawable = new TransitionDrawable(gradientsArray);

        // Fades over mInterval (1000 ms), the same delay used for the next post, so each fade ends
        // as the next one begins.
        drawable.startTransition(mInterval);

        linearLayout.setBackground(drawable);

        mHandler.postDelayed(mRunnable, mInterval);
    }

    private void replaceFragment(Fragment fragment,int subMenuId) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.MENUID_KEY, subMenuId);
        fragment.setArguments(bundle);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replaces the content of frame_layout and records the step on the back stack, so going
        // back returns to this level.
        ft.replace(R.id.frame_layout, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Joins the earlier breadcrumbs into one string and makes each segment clickable. For example,
     * "> A" and " > B" become "> A > B" with spans [0,3) and [3,7).
     */
    private void setClickableSpan(){
        String list="";

        for (int i=0;i<arrayList.size();i++){
            list = list + arrayList.get(i);

        }

        Spannable wordtoSpan = new SpannableString(list);

        int start = 0;
        for (int i=0;i<arrayList.size();i++){
            String s = arrayList.get(i);
            int len = s.length();
            // Segments follow one another, so each starts where the one before it ended, even
            // when two of them read the same.
            wordtoSpan.setSpan(new MyClickableSpan(s,i), start, start+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += len;
        }

        menuName.setLinksClickable(true);
        menuName.setText(wordtoSpan);
        menuName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Span for one trail segment; position is its index in arrayList, counted from the outermost
     * level.
     */
    public class MyClickableSpan extends ClickableSpan{
        String text;
        int position;

        public MyClickableSpan(String s,int position){
            this.text=s;
            this.position = position;
        }

        @Override
        public void updateDrawState(TextPaint ds) {//override updateDrawState
            // Because the superclass method is not called, the text keeps the TextView's own
            // colour as well as losing the underline.
            ds.setUnderlineText(false); // set to false to remove underline
        }
        @Override
        public void onClick(View widget) {
            // Pops one level for this segment and for every segment after it. With ["> A", " >
            // B"], tapping "> A" (position 0) pops 2 levels and " > B" pops 1.
            int backCount = arrayList.size()-position;

            goBackStack(backCount);
        }
    }

    /**
     * Pops up to backCount entries one at a time and does nothing for the rest once the back stack
     * is empty; the host activity must be a BaseActivity for the cast to hold.
     */
    public void goBackStack (int backCount){
        for (int i=0; i<backCount;i++){
            if(((BaseActivity)context).getSupportFragmentManager().getBackStackEntryCount() > 0){
                ((BaseActivity)context).getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }


}
