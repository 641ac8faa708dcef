package com.renrira.ssms.helper.util;

import com.google.android.material.textfield.TextInputLayout;
import com.renrira.ssms.Interfaces.OnSuccessListener;

import java.util.function.Consumer;

public class TextInputLayoutHelper {

    /**
     * Shows the layout as loading, and disabled, until the task calls its handler.
     */
    public void asyncLoadingIn(TextInputLayout layout, Consumer<OnSuccessListener<Boolean>> task) {
        layout.setEnabled(false);
        layout.setHelperText("Loading...");
        task.accept(done -> {
            layout.setHelperText(null);
            layout.setEnabled(true);
        });
    }
}
