/*
 * Fetches class sections and reads the class_section_list array of the response's data as
 * UniqueObjects, filled by their pk and name.
 */
package com.renrira.ssms.staff.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.model.UniqueObject;
import com.renrira.ssms.service.AbstractRepository;
import com.renrira.ssms.util.CollectionsUtil;

import java.util.List;

public class StaffServiceRepository extends AbstractRepository<StaffService> {

    public StaffServiceRepository(Context context) {
        super(context, StaffService.class);
    }

    public void classSections(OnSuccessListener<List<UniqueObject>> listener) {
        enqueueObject(service.classSections(DEFAULT_PLATFORM, getUserToken()), object -> {
            // getOfType gives null when the key is absent, as with the empty object handed on
            // after a failed request.
            List<UniqueObject> list = getOfType(object, "class_section_list", new TypeToken<List<UniqueObject>>() {}.getType());
            listener.onSuccess(CollectionsUtil.emptyOrList(list));
        });
    }
}
