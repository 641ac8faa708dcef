/*
 * Runs the lesson plan web calls. Each method builds a Retrofit call from LessonPlanService with
 * the default platform and the user token, and hands it to the base class's enqueueObject. The
 * callback takes a named list out of the response object, passes it through
 * CollectionsUtil.emptyOrList, and gives the result to the listener. Results arrive asynchronously
 * through the listener, not as return values.
 */
package com.renrira.ssms.lesson_plan.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.lesson_plan.model.LessonPlan;
import com.renrira.ssms.lesson_plan.model.LessonPlanCriteriaApiModel;
import com.renrira.ssms.model.UniqueObject;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.service.AbstractRepository;
import com.renrira.ssms.util.CollectionsUtil;
import com.renrira.ssms.util.ListUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class LessonPlanRepository extends AbstractRepository<LessonPlanService> {


    public LessonPlanRepository(Context context) {
        super(context, LessonPlanService.class);
    }

    public void list(LessonPlanCriteriaApiModel criteria, OnSuccessListener<List<LessonPlan>> listener) {
        // The criteria go into the query string as the JSON text made by their toString.
        Call<ZResponse> call = this.service.lessonPlanList(DEFAULT_PLATFORM, getUserToken(), criteria.toString());
        enqueueObject(call, object -> {
            // The anonymous TypeToken subclass keeps the full List<LessonPlan> type, which erasure
            // would otherwise drop, so the JSON elements become LessonPlan objects.
            List<LessonPlan> list = getOfType(object, "lesson_plan_list", new TypeToken<List<LessonPlan>>() {}.getType());
            listener.onSuccess(CollectionsUtil.emptyOrList(list));
        });
    }

    public void classSections(OnSuccessListener<List<UniqueObject>> listener) {
        Call<ZResponse> call = this.service.classSections(DEFAULT_PLATFORM, getUserToken());
        enqueueObject(call, (object ->{
            List<UniqueObject> list = getOfType(object, "class_section_list", new TypeToken<List<UniqueObject>>() {}.getType());
            listener.onSuccess(CollectionsUtil.emptyOrList(list));
        }));
    }

    public void subjects(List<UniqueObject> sectionList, OnSuccessListener<List<UniqueObject>> listener) {
        // The section pks become an array, and Arrays.toString turns it into a bracketed string.
        // Pks 3 and 7 give "[3, 7]", and an empty list gives "[]".
        Long[] sectionPkList = ListUtils.mapTo(sectionList, UniqueObject::getPk).toArray(new Long[0]);
        Call<ZResponse> call = this.service.subjects(DEFAULT_PLATFORM, getUserToken(), Arrays.toString(sectionPkList));
        enqueueObject(call, (object ->{
            List<UniqueObject> list = getOfType(object, "subject_list", new TypeToken<List<UniqueObject>>() {}.getType());
            listener.onSuccess(CollectionsUtil.emptyOrList(list));
        }));
    }
}
