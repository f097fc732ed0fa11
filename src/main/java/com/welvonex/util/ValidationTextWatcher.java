/*
 * Clears the error on a TextInputLayout once the watched field holds text; it never sets an error,
 * and emptying the field again does not bring one back.
 */
package com.welvonex.util;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welvonex.widgets.CustomTextInputLayout;

public class ValidationTextWatcher implements TextWatcher {

    private EditText input;
    private TextInputLayout inputLayout;
    private AppCompatEditText secondInput;
    private CustomTextInputLayout customInput;

    public ValidationTextWatcher(EditText input, TextInputLayout inputLayout) {
        this.input = input;
        this.inputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field itself rather than charSequence; each non-null field clears the same
        // inputLayout.
        if(input!=null){
            if(!input.getText().toString().isEmpty()){
                // Clearing the message alone leaves the error area in place; disabling errors also
                // removes it.
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
            }
        }

        if(secondInput!=null){
            if(!secondInput.getText().toString().isEmpty()){
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
            }
        }
        if(customInput!=null){
            if(!customInput.getText().toString().isEmpty()){
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
