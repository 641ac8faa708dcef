/*
 * A bottom sheet that edits a lesson plan filter by session, date range, class sections and
 * subjects, then hands it to its host. newInstance stores the caller's filter in the fragment
 * arguments, and onCreate rebuilds it from them and loads the user's sessions. onViewCreated
 * builds one choice chip per session and wires a date range picker and two multi-choice dialogs,
 * all of which write straight into the filter. Picking class sections reloads the subject options
 * for those sections and clears the chosen subjects. The apply button dismisses the sheet and
 * passes the filter through onFilter, which reaches the host only if it implements FilterListener.
 */
package com.renrira.ssms.lesson_plan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.transition.TransitionManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.renrira.ssms.R;
import com.renrira.ssms.common.util.MultiChoiceDialogBuilder;
import com.renrira.ssms.databinding.BottomSheetLessonPlanFilterBinding;
import com.renrira.ssms.helper.util.TextInputLayoutHelper;
import com.renrira.ssms.lesson_plan.model.LessonPlanFilter;
import com.renrira.ssms.lesson_plan.service.LessonPlanRepository;
import com.renrira.ssms.model.Session;
import com.renrira.ssms.model.UniqueObject;
import com.renrira.ssms.staff.service.StaffServiceRepository;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.CollectionsUtil;
import com.renrira.ssms.util.DateUtil;
import com.renrira.ssms.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LessonPlanFilterFragment extends BottomSheetDialogFragment {
    // MaterialDatePicker records as Long (Unix epoch timestamp) pair so we use Long type as well
    private final MaterialDatePicker.Builder<Pair<Long, Long>> dateRangePicker = MaterialDatePicker.Builder.dateRangePicker();
    /**
     * Opens the range picker preloaded with the filter's range. The picker closes only through its
     * own buttons, and only a confirmed, non-null range is written back to both the button text
     * and the filter.
     */
    private final View.OnClickListener showCalendarClickListener = view -> {
        Pair<Long, Long> dateRange = this.filter.getDateRange();

        // A missing range or a start at or below zero falls back to today for both ends. For
        // example, a new filter with no range opens the picker with a single day selected, today.
        if (dateRange == null || dateRange.first <= 0) { // If no date range is set - use current date
            long time = System.currentTimeMillis();
            dateRange = Pair.create(time, time);
        }

        dateRangePicker.setTheme(R.style.ThemeOverlay_MaterialComponents_MaterialCalendar);
        dateRangePicker.setSelection(dateRange);
        // The calendar opens on the month of the range's end date.
        dateRangePicker.setCalendarConstraints(new CalendarConstraints.Builder()
                .setOpenAt(dateRange.second)
                .build());

        MaterialDatePicker<Pair<Long, Long>> picker = dateRangePicker.build();
        picker.setCancelable(false);
        // Cancelling adds nothing here, so the filter keeps its previous range.
        picker.addOnPositiveButtonClickListener(dr -> {
            if (dr != null) {
                // The listener is typed for any View, so the text is updated only when the clicked
                // view can show text.
                if (view instanceof TextView) {
                    setDateRangeViewText(((TextView) view), dr);
                }
                this.filter.setDateRange(dr);
            }
        });
        picker.showNow(getParentFragmentManager(), picker.toString());
    };
    private BottomSheetLessonPlanFilterBinding binding;
    private FilterListener filterListener;
    /**
     * This default is replaced in onCreate by the filter rebuilt from the arguments.
     */
    private LessonPlanFilter filter = new LessonPlanFilter();
    /**
     * Stays empty when no user is stored, and then no session chips are shown.
     */
    private List<Session> sessions = new ArrayList<>();
    private List<UniqueObject> classSectionList = new ArrayList<>();
    private List<UniqueObject> subjectList = new ArrayList<>();
    private StaffServiceRepository staffServiceRepository;
    private LessonPlanRepository lessonPlanRepository;
    private TextInputLayoutHelper textInputLayoutHelper;


    public LessonPlanFilterFragment() {
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_eduCare_BottomSheetDialog_NoInset_Bottom);
    }

    /**
     * The filter travels in the arguments rather than through a setter, so it is still there when
     * the system recreates the fragment.
     */
    public static LessonPlanFilterFragment newInstance(LessonPlanFilter filter) {
        Bundle arguments = new Bundle();
        filter.putToBundle(arguments);
        LessonPlanFilterFragment fragment = new LessonPlanFilterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        User user = Util.getUser(requireContext());

        staffServiceRepository = new StaffServiceRepository(requireContext());
        lessonPlanRepository = new LessonPlanRepository(requireContext());
        // Relies on newInstance having set the arguments. A fragment built with the bare
        // constructor gets whatever fromBundle makes of null.
        filter = LessonPlanFilter.fromBundle(getArguments());

        if (user != null) {
            sessions = CollectionsUtil.emptyOrList(user.getSessions());
        }

        textInputLayoutHelper = new TextInputLayoutHelper();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is captured only when it implements the callback. Otherwise, applying only
        // dismisses the sheet.
        if (context instanceof FilterListener) {
            filterListener = (FilterListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so that the sheet never calls back into a host it is no longer
        // attached to.
        filterListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.bottom_sheet_lesson_plan_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetLessonPlanFilterBinding.bind(view);

        // Pads the sheet's root by the system bar insets and consumes them, so child views do not
        // apply the same insets a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        Context context = view.getContext();

        binding.toolbar.setTitle("Filter");
        binding.toolbar.setNavigationOnClickListener(v -> dismiss());

        // The sheet is dismissed first, and then the host receives the filter as it stands at that
        // moment.
        binding.applyButton.setOnClickListener(v -> {
            dismiss();
            notifyFilterListener();
        });

        // The group is emptied before one chip per session is added, so it holds exactly the
        // user's sessions.
        binding.sessionGroup.removeAllViews();

        for (Session session : sessions) {
            View chipView = createSessionView(context, session);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.sessionGroup.addView(chipView, -1, params);
        }

        // Each chip id is a session pk, so the checked id maps back to its session. When no
        // session matches, for example when the selection is cleared, an empty Session is stored
        // instead of null.
        binding.sessionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Session session = sessions.stream()
                    .filter(s -> s.getPk() == checkedId)
                    .findFirst()
                    .orElse(new Session());
            onSessionChanged(session);
        });

        // Restores the session chosen in the incoming filter by checking the chip whose id is that
        // session's pk.
        if (filter.getSession() != null) {
            binding.sessionGroup.check((int) filter.getSession().getPk());
        }

        setDateRangeViewText(binding.dateRangeButton, filter.getDateRange());
        binding.dateRangeButton.setOnClickListener(showCalendarClickListener);

        // Fills the class section field from the filter and starts the subject load for those
        // sections. This also empties the filter's subjects, so subjects from the incoming filter
        // are reset each time the view is created.
        onClassSectionsChanged();

        // The dialog lists the loaded class sections with the filter's current ones as its
        // selection. Confirming stores the new set and reloads the subjects for it.
        binding.classSectionLayout.getEditText().setOnClickListener(v ->
                new MultiChoiceDialogBuilder(getContext(), classSectionList, filter.getClassSections())
                        .setOnItemsSelectedListener(selectedItems -> {
                            filter.setClassSections(selectedItems);
                            onClassSectionsChanged();
                        }).setTitle("Select Class Sections")
                        .show());

        // Fetches the class section options once per view. Until the callback runs, the list keeps
        // its earlier contents, which is empty the first time.
        textInputLayoutHelper.asyncLoadingIn(binding.classSectionLayout, handler -> {
            staffServiceRepository.classSections(list -> {
                handler.onSuccess(true);
                classSectionList = CollectionsUtil.emptyOrList(list);
            });
        });

        // Offers only the subjects loaded for the currently chosen class sections.
        binding.subjectInput.getEditText().setOnClickListener(v ->
                new MultiChoiceDialogBuilder(getContext(), subjectList, filter.getSubjects())
                        .setOnItemsSelectedListener(selectedItems -> {
                            filter.setSubjects(selectedItems);
                            onSubjectsChanged();
                        }).setTitle("Select Subjects")
                        .show());
    }

    private void onClassSectionsChanged() {
        String selectedClassSectionText = CollectionsUtil.toStringJoining(filter.getClassSections(), ", ");
        binding.classSectionLayout.getEditText().setText(selectedClassSectionText);

        // Subjects depend on the chosen class sections, so both the text and the filter's subjects
        // are cleared before the new options arrive.
        binding.subjectInput.getEditText().setText(null);
        this.filter.setSubjects(new ArrayList<>());
        textInputLayoutHelper.asyncLoadingIn(binding.subjectInput, handler -> {
            lessonPlanRepository.subjects(filter.getClassSections(), subjects -> {
                handler.onSuccess(true);
                subjectList = CollectionsUtil.emptyOrList(subjects);
            });
        });
    }

    private void onSubjectsChanged() {
        String subjectText = CollectionsUtil.toStringJoining(filter.getSubjects(), ", ");
        binding.subjectInput.getEditText().setText(subjectText);
    }

    /**
     * Shows "start - end" only when both ends are positive. A null pair or a zero end shows the
     * "Select Date" prompt instead.
     */
    private void setDateRangeViewText(TextView textView, Pair<Long, Long> dateRange) {
        String btnText;

        if (dateRange != null && dateRange.first > 0 && dateRange.second > 0) {
            Pair<String, String> dateRangeText = DateUtil.getDateRangeString2(dateRange.first, dateRange.second);
            btnText = String.format("%s - %s", dateRangeText.first, dateRangeText.second);
        } else {
            btnText = "Select Date";
        }

        textView.setText(btnText);
    }

    private void notifyFilterListener() {
        if (filterListener != null) {
            filterListener.onFilter(filter);
        }
    }


    private void onSessionChanged(Session session) {
        filter.setSession(session);
    }

    /**
     * The session pk is narrowed to int to serve as the chip's view id, and the checked-change
     * listener compares against that id.
     */
    private View createSessionView(Context context, Session session) {
        return createChipView(context, (int) session.getPk(), session.getName());
    }

    @SuppressWarnings("SameParameterValue")
    private View createChipView(Context context, int id, String label) {
        // The choice chip style lets the group treat the chips as selectable options.
        Chip chip = new Chip(context, null, R.attr.chipStyleChoice);
        chip.setId(id);
        chip.setText(label);
        return chip;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            // SAVE_ALL keeps the sheet's state across recreation, and turning off fit-to-contents
            // gives the sheet a half-expanded stop.
            behavior.setSaveFlags(BottomSheetBehavior.SAVE_ALL);
            behavior.setFitToContents(false);
            DefaultBottomSheetCallback callback = new DefaultBottomSheetCallback();
            behavior.addBottomSheetCallback(callback);
        }

        return dialog;
    }

    /**
     * Forces the sheet container to full height. This runs after the dialog exists, because the
     * container view is created by the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = requireDialog();
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Implemented by the hosting activity, which receives the edited filter when Apply is pressed.
     */
    public interface FilterListener {
        void onFilter(LessonPlanFilter filter);
    }

    /**
     * Shows the toolbar's close icon only while the sheet is fully expanded and hides it in every
     * other state.
     */
    static class DefaultBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onStateChanged(@NonNull View sheet, int newState) {
            boolean isExpanded = newState == BottomSheetBehavior.STATE_EXPANDED;
            Toolbar toolbar = sheet.findViewById(R.id.toolbar);

            // Ends any toolbar transition still running before starting a new one, so quick state
            // changes do not stack animations.
            TransitionManager.endTransitions(toolbar);
            TransitionManager.beginDelayedTransition(toolbar);

            if (isExpanded) {
                toolbar.setNavigationIcon(R.drawable.ic_close_24dp);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }
}
