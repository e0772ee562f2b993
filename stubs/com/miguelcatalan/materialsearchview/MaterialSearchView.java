/*
 * Builds its search bar in code from a plain EditText and a Voice button rather than the library's
 * own layout, and starts hidden until the menu item set through setMenuItem is clicked.
 */
package com.miguelcatalan.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the material search view library: a search field over the toolbar, opened from
 * its menu item. A submitted query that is not empty goes to the listener's b(String), text
 * changes to a(String); a() closes the view. With voice search on and a speech recogniser on the
 * device, a voice button asks the activity's recogniser for a result under request code 9999.
 */
public class MaterialSearchView extends FrameLayout {
    private static final int voiceRequestCode = 9999;
    private final EditText queryText;
    private final Button voiceButton;
    private OnQueryTextListener listener;
    private boolean voiceSearch;

    public interface OnQueryTextListener {
        boolean b(String query);

        boolean a(String newText);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryText.setOnEditorActionListener((view, actionId, event) -> submit());
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.a(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        voiceButton = new Button(context);
        voiceButton.setText("Voice");
        voiceButton.setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1),
                voiceRequestCode));
        bar.addView(queryText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(voiceButton);
        addView(bar);
        setVisibility(GONE);
    }

    public void setVoiceSearch(boolean voiceSearch) {
        this.voiceSearch = voiceSearch;
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setQuery(CharSequence query, boolean submit) {
        queryText.setText(query);
        queryText.setSelection(queryText.length());
        if (submit) {
            submit();
        }
    }

    /**
     * Closes the view and clears its text.
     */
    public void a() {
        queryText.setText(null);
        setVisibility(GONE);
    }

    private void showSearch() {
        boolean recogniserFound = !getContext().getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
        voiceButton.setVisibility(voiceSearch && recogniserFound ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        queryText.requestFocus();
    }

    private boolean submit() {
        String query = queryText.getText().toString();
        if (listener != null && !TextUtils.isEmpty(query)) {
            return listener.b(query);
        }
        return false;
    }
}
