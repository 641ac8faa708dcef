/*
 * Shows the signed-in student's own profile: a collapsing header with photo, name and class, above
 * a tabbed pager whose tabs are built only for sections the fetched Student actually has data for.
 * onCreate reads module settings and permissions, then fetchProfileData loads the Student through
 * Student.myProfile, and on success updateView fills the header and rebuilds the pager. The
 * isDataChanged flag gates every fetch, so callers must set it true first; onCreate, the
 * profile-update broadcast and a result for request code 22 all do this. The floating add button
 * is shown only while the "Documents" tab is current.
 */
package com.renrira.ssms.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.renrira.ssms.ProfilePictureActivity;
import com.renrira.ssms.R;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.common.util.ViewUtility;
import com.renrira.ssms.student.edit.EditableStudentProfileActivity;
import com.renrira.ssms.student.edit.StudentProfileUpdateReceiver;
import com.renrira.ssms.student.fragments.SAdditionalDetailTabFragment;
import com.renrira.ssms.student.fragments.SAdmissionDetailTabFragment;
import com.renrira.ssms.student.fragments.SBankDetailTabFragment;
import com.renrira.ssms.student.fragments.SProfileDetailTabFragment;
import com.renrira.ssms.student.fragments.SProfileHealthTabFragment;
import com.renrira.ssms.student.fragments.SProfileSubjectTabFragment;
import com.renrira.ssms.student.fragments.SProfileTransportTabFragment;
import com.renrira.ssms.student.fragments.SQualificationTabFragment;
import com.renrira.ssms.student.fragments.StudentDocumentsTabFragment;
import com.renrira.ssms.student.fragments.StudentSiblingsTabFragment;
import com.renrira.ssms.student.model.Student;
import com.renrira.ssms.user.helper.AppSetting;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.user.student.MyProfilePermission;
import com.renrira.ssms.user.student.StudentUserPermissions;
import com.renrira.ssms.util.AppBarStateChangeListener;
import com.renrira.ssms.util.UserPermissionMap;
import com.renrira.ssms.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MyProfileActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Null until the first successful fetch; updateView assigns it before attaching the click
     * listeners that read it.
     */
    private Student student;
    /**
     * Copied into the shared argument Bundle that every detail tab receives.
     */
    private boolean hideTeacherInSubjects;
    /**
     * Decides whether the edit menu item is visible in onPrepareOptionsMenu.
     */
    private boolean myProfileEditEnabled;
    /**
     * Registered on the local broadcast manager in onCreate and unregistered in onDestroy.
     */
    private StudentProfileUpdateReceiver receiver;
    /**
     * Set true to request a reload; fetchProfileData loads only when it is true and clears it
     * before sending the request.
     */
    private boolean isDataChanged;
    /**
     * Lazily filled by getSignedInUser and reused for both the role lookup and the request token.
     */
    private User user;
    /**
     * Hidden at creation; updateFabVisibility shows it only on the Documents tab.
     */
    FloatingActionButton addButton;

    /**
     * Swiping between pages re-evaluates the add button, because the current page's title decides
     * whether it shows.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateFabVisibility(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * With an image URL, the dialog shows the photo at up to 500x700, fit to centre, in a fresh
     * ImageView whose own click opens the full-screen viewer; with no URL it shows only a text
     * message. The dialog is kept in a field so that click can dismiss it.
     */
    private final View.OnClickListener enlargeImageClickListener = v -> {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(!TextUtils.isEmpty(student.getImage()))
        {
            ImageView profilePictureImageView = getProfilePictureImageView();
            Glide.with(getApplicationContext()).load(student.getImage())
                    .placeholder(R.drawable.default_student)
                    .fitCenter()
                    .override(500,700)
                    .into(profilePictureImageView);
            builder.setView(profilePictureImageView);
        }
        else
            builder.setMessage("No Photo Available");

        dialog = builder.create();
        this.dialog.show();
    };

    /**
     * Builds a new view on each call, so every dialog gets its own; tapping it hands the image URL
     * and the student's name to ProfilePictureActivity and closes the dialog.
     */
    private ImageView getProfilePictureImageView() {
        ImageView profilePictureImageView = new ImageView(this);
        profilePictureImageView.setOnClickListener(view -> {
            Intent intent = new Intent(MyProfileActivity.this, ProfilePictureActivity.class);
            intent.putExtra("image", student.getImage());
            intent.putExtra("imageInfo", student.getName());
            startActivity(intent);
            dialog.dismiss();
        });
        profilePictureImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return profilePictureImageView;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_profile_student);

        setupToolbar("", null, true);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(pageChangeListener);

        addButton = findViewById(R.id.addButton);
        addButton.setVisibility(View.GONE);
        addButton.setOnClickListener(this::onAddButtonClicked);

        // With no settings, hideTeacherInSubjects stays false and showBankDetails keeps its
        // default of true.
        AppSetting appSetting = AppContextHelper.getModuleSettings(this, getSignedInUser().getRole());
        if (appSetting != null && appSetting.getGeneralSetting() != null) {
            hideTeacherInSubjects = appSetting.getGeneralSetting().isHide_teacher_in_subjects();
            showBankDetails = appSetting.getGeneralSetting().isShow_bank_details();
        }

        // Missing student permissions fall back to an empty StudentUserPermissions; a null
        // my-profile entry turns editing off.
        StudentUserPermissions studentPermissions = UserPermissionMap.from(this).getStudentPermissions()
                .orElse(new StudentUserPermissions());
        MyProfilePermission myProfilePermissions = studentPermissions.getMyProfile();
        myProfileEditEnabled = myProfilePermissions != null && myProfilePermissions.isMyProfileEditEnabled();

        // Both photo views stay hidden until updateView has real data to show.
        ViewUtility.setViewVisible(findViewById(R.id.student_image), false);
        ViewUtility.setViewVisible(findViewById(R.id.imageView), false);

        // Marks the data dirty so the fetch just below actually sends a request.
        setDataChanged(true);

        fetchProfileData();
        // Any broadcast with the profile-update action marks the data dirty and reloads it at
        // once.
        receiver = new StudentProfileUpdateReceiver((context, intent) -> {
            setDataChanged(true);
            fetchProfileData();
        });
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, new IntentFilter("com.renrira.educare.filter.student.profile.update"));
    }

    /**
     * Acts only when the current tab's title is "Documents". The cast relies on setupViewPager
     * adding that title only together with a StudentDocumentsTabFragment.
     */
    private void onAddButtonClicked(View v) {
        ViewPager viewPager = findViewById(R.id.viewpager);
        int currentItem = viewPager.getCurrentItem();
        String pageTitle = getPageTitleAt(currentItem);

        if(pageTitle == null)
            return;

        if("Documents".equals(pageTitle)){
            StudentDocumentsTabFragment fragment = (StudentDocumentsTabFragment) getViewPagerItemAt(
                viewPager.getCurrentItem());
            if(fragment != null)
                fragment.addDocument(this, student.getStudent_profile_pk());
        }
    }

    /**
     * Returns null before the first load, because the pager has no adapter yet and the instanceof
     * check fails on null.
     */
    @Nullable
    private Fragment getViewPagerItemAt(int currentItem) {

        ViewPager viewPager = findViewById(R.id.viewpager);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof ViewPagerAdapter) {
            return ((ViewPagerAdapter)adapter).getItem(currentItem);
        }
        return null;
    }

    private void updateFabVisibility(int currentItem) {
        addButton.setVisibility(isDocumentsTabAt(currentItem) ? View.VISIBLE : View.GONE);
    }

    private boolean isDocumentsTabAt(int position){
        String pageTitle = getPageTitleAt(position);
        return pageTitle != null && pageTitle.equals("Documents");
    }

    /**
     * Returns null while the pager has no adapter, which callers treat as not the Documents tab.
     */
    @Nullable
    private String getPageTitleAt(int currentItem) {

        ViewPager viewPager = findViewById(R.id.viewpager);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof ViewPagerAdapter) {
            return (String) adapter.getPageTitle(currentItem);
        }
        return null;
    }

    /**
     * Example: onCreate sets the flag true and loads, leaving it false, so the onResume that
     * follows returns at once; a later broadcast sets it true and causes a single reload.
     */
    private void fetchProfileData() {
        if(!isDataChanged) return;
        // Clearing the flag before the request keeps an onResume during loading from starting a
        // second one. A failed load also leaves it false, so onResume does not try again.
        setDataChanged(false);
        User user = getSignedInUser();
        showProgress("");
        Student.myProfile(this, user.getToken(), new Callback<Student>() {
            @Override
            public void onSuccess(@Nullable Student student) {
                showProgress(false);
                // A null result only shows a toast; the header and tabs keep whatever they showed
                // before.
                if (student == null) {
                    Util.showToast(MyProfileActivity.this, "Student not found");
                    return;
                }
                updateView(student);
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
                // On failure only the progress indicator is hidden and the current view stays as
                // it was.
                showProgress(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate stopped before the receiver was created.
        if(receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchProfileData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The listener is set here rather than in onCreateOptionsMenu, and visibility follows the
        // permission read in onCreate.
        MenuItem edit = menu.findItem(R.id.menu_edit);
        edit.setVisible(myProfileEditEnabled);
        edit.setOnMenuItemClickListener(item -> {
            startEditProfileActivity();
            return true;
        });
        return super.onPrepareOptionsMenu(menu);
    }

    private void startEditProfileActivity() {
        EditableStudentProfileActivity.start(this);
    }

    /**
     * Stores the student before building the toolbar, tabs and listeners, since the image dialog
     * and add button read this field.
     */
    private void updateView(Student student) {
        ViewUtility.setViewVisible(findViewById(R.id.student_image), true);
        ViewUtility.setViewVisible(findViewById(R.id.imageView), true);
        this.student = student;
        setupInternalToolbar(student);
        setupViewPager(student);
        setupCollapsingToolbar();
        TextView name = findViewById(R.id.student_name);
        TextView class_name = findViewById(R.id.student_class);
        ImageView student_image = findViewById(R.id.imageView);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        View studentImageView = findViewById(R.id.student_image);

        student_image.setOnClickListener(enlargeImageClickListener);
        // The small toolbar avatar is visible only while the app bar is fully collapsed, taking
        // over from the large header photo.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                ViewUtility.setViewVisible(studentImageView, state == State.COLLAPSED);
            }
        });

        name.setText(student.getName());
        // Example: class "10", section "A", registration "123" gives "10-A (123)".
        class_name.setText(String.format("%s-%s (%s)", student.getClass_name(), student.getSection_name(), student.getRegisteration_no()));
        Glide.with(getApplicationContext()).load(student.getImage())
                .placeholder(R.drawable.default_student)
                .into(student_image);
    }

    /**
     * Loaded once and cached for the rest of the activity's life. Not named getUser: the Android
     * host's ContextWrapper has a public getUser() that a private one can't override.
     */
    private User getSignedInUser() {
        if (user == null) {
            user = Util.getUser(this);
        }
        return user;
    }

    /**
     * Replaces the toolbar from onCreate with the layout's R.id.toolbar, loads the photo into its
     * avatar and blanks every title so that only the header shows the name.
     */
    private void setupInternalToolbar(Student student) {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ImageView student_image = toolbar.findViewById(R.id.student_image);
            Glide.with(getApplicationContext()).load(student.getImage())
                    .placeholder(R.drawable.default_student)
                    .into(student_image);
            toolbar.setTitle("");
            getSupportActionBar().setTitle("");
            getSupportActionBar().setSubtitle("");
            toolbar.setSubtitle("");
        }
    }

    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapse_toolbar);
        collapsingToolbar.setTitleEnabled(false);
    }

    /**
     * After linking the tabs, the add button is synced for the initial page, which gets no
     * page-selected callback; the count check skips this when no section produced a tab.
     */
    private void setupViewPager(Student student) {

        ViewPager viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager, student);
        TabLayout tabLayout = findViewById(R.id.profile_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        if (viewPager.getAdapter().getCount() > 0) {
            updateFabVisibility(viewPager.getCurrentItem());
        }
    }

    /**
     * Tabs appear in a fixed order: Detail, Transport, Health, Admission Detail, Subjects,
     * Additional Detail, Qualification, Bank Details, Documents, Siblings, each only when its data
     * is present. All but Siblings share the one args Bundle holding the parcelled student.
     */
    private void setupViewPager(ViewPager viewPager, Student student) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle args = new Bundle();
        args.putParcelable("student", student);
        args.putBoolean("hideTeacherInSubjects", hideTeacherInSubjects);
        if (!student.isProfileDetailEmpty()) {
            SProfileDetailTabFragment profileDetailTabFragment = new SProfileDetailTabFragment();
            profileDetailTabFragment.setArguments(args);
            adapter.addFrag(profileDetailTabFragment, "Detail");
        }
        // The Transport tab needs a non-empty transport name; the transport object itself is read
        // without a null check.
        String strTransport = student.getTransport().getName();
        if (strTransport != null && strTransport.length() > 0) {
            SProfileTransportTabFragment transportTabFragment = new SProfileTransportTabFragment();
            transportTabFragment.setArguments(args);
            adapter.addFrag(transportTabFragment, "Transport");
        }
        if (!student.isHealthEmpty()) {
            SProfileHealthTabFragment healthTabFragment = new SProfileHealthTabFragment();
            healthTabFragment.setArguments(args);
            adapter.addFrag(healthTabFragment, "Health");
        }
        if (!student.isAdmissionDetailEmpty()) {
            SAdmissionDetailTabFragment tabFragment = new SAdmissionDetailTabFragment();
            tabFragment.setArguments(args);
            adapter.addFrag(tabFragment, "Admission Detail");
        }
        if (student.getSubjects() != null && student.getSubjects().length > 0) {
            SProfileSubjectTabFragment subjectTabFragment = new SProfileSubjectTabFragment();
            subjectTabFragment.setArguments(args);
            adapter.addFrag(subjectTabFragment, "Subjects");
        }
        if (!student.isAdditionalDetailEmpty()) {
            SAdditionalDetailTabFragment additionalDetailTabFragment = new SAdditionalDetailTabFragment();
            additionalDetailTabFragment.setArguments(args);
            adapter.addFrag(additionalDetailTabFragment, "Additional Detail");
        }
        if (student.getQualifications() != null && student.getQualifications().length > 0) {
            SQualificationTabFragment qualificationTabFragment = new SQualificationTabFragment();
            qualificationTabFragment.setArguments(args);
            adapter.addFrag(qualificationTabFragment, "Qualification");
        }
        // Bank details need both data and the module setting, which defaults to shown.
        if(!student.isBankDetailEmpty() && showBankDetails){
            SBankDetailTabFragment bankDetailTabFragment = new SBankDetailTabFragment();
            bankDetailTabFragment.setArguments(args);
            adapter.addFrag(bankDetailTabFragment, "Bank Details");
        }
        if (student.getDocuments() != null && student.getDocuments().length > 0) {
            StudentDocumentsTabFragment tabFragment = new StudentDocumentsTabFragment();
            tabFragment.setArguments(args);
            adapter.addFrag(tabFragment, "Documents");
        }

        // Siblings gets its list through newInstance instead of the shared Bundle.
        if (!CollectionUtils.isEmpty(student.getSiblings())) {
            adapter.addFrag(StudentSiblingsTabFragment.newInstance(student.getSiblings()), "Siblings");
        }
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFrag appends to both, so index i of one
     * always matches index i of the other.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Empties both lists together so the two stay aligned.
         */
        public void clear() {
            mFragmentList.clear();
            mFragmentTitleList.clear();
        }

        // A reload brings new fragments: their own ids keep the pager from reattaching the old.
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(mFragmentList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 22 forces a reload whatever the result code, by marking the
        // data dirty first.
        if(requestCode == 22) {
            setDataChanged(true);
            fetchProfileData();
        }
    }

    /**
     * Moving the pager also fires onPageSelected, which updates the add button.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The last dialog shown by the enlarge-image listener; the photo's click listener dismisses
     * it.
     */
    private AlertDialog dialog;
    /**
     * True unless the module settings say otherwise; read in setupViewPager when deciding on the
     * Bank Details tab.
     */
    private boolean showBankDetails = true;

    /**
     * Only sets the flag; nothing reloads until the next fetchProfileData call.
     */
    public void setDataChanged(boolean dataChanged) {
        isDataChanged = dataChanged;
    }
}
