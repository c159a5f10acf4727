package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;

/**
 * Shows an AutoCompleteTextView in the edit dialog in place of the plain EditText.
 */
public class AutoCompleteEditTextPreference extends EditTextPreference {  
	  
	private AutoCompleteTextView editText;  
    @Override  
    protected void onBindDialogView(View view) {  
        // The framework's own field goes into the dialog too, hidden: showing the dialog asks for
        // focus and the keyboard through it, which needs it in a window.
        super.onBindDialogView(view);
        getEditText().setVisibility(View.GONE);
        AutoCompleteTextView editText = this.editText;  
        editText.setText(getText());  
  
        // A View can have only one parent. The same text view is reused across dialogs, so it is
        // detached from the old layout before being added to the new one.
        ViewParent oldParent = editText.getParent();  
        if (oldParent != view) {  
            if (oldParent != null) {  
                ((ViewGroup) oldParent).removeView(editText);  
            }  
            onAddEditTextToDialogView(view, editText);  
        }  
       
    }  
    
  
    @Override  
    protected void onDialogClosed(boolean positiveResult) {  
        if (positiveResult) {  
            String value = editText.getText().toString();  
            // The value is stored only if the change listener accepts it.
            if (callChangeListener(value)) {  
                setText(value);  
            }  
        }  
    }  
  
    public AutoCompleteTextView getAutoCompleteEditText() {  
        return editText;  
    }  

    protected AutoCompleteEditTextPreference(Context context) {
        this(context, null);
    }

    public AutoCompleteEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built with the preference's attributes, as EditTextPreference builds its own field.
        editText = new AutoCompleteTextView(context, attrs);
        editText.setId(android.R.id.edit);
    }
}
